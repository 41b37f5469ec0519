/*
 * Keeps one Rx subscription per caller-chosen key in a lazily created singleton, so that a new
 * request can cancel the previous one with the same key. Callers remove a key before adding its
 * replacement, because addSubscription overwrites the entry without unsubscribing the old one.
 * removeSubscription unsubscribes a still-active entry and drops it, and unsubscribeAll does the
 * same for every key.
 */
package com.app.jianguyu.jiangxidangjian.ui.map.presenter;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SubscriptionManager {
    private static SubscriptionManager instance;
    private ArrayMap<Object, Subscription> subscriptions = new ArrayMap<>();

    public static SubscriptionManager getInstance(){
        if (instance == null){
            synchronized (SubscriptionManager.class){
                if (instance == null){
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }
    private SubscriptionManager(){

    }

    /**
     * 添加订阅，key是外部传进来的key
     * @param key 订阅对应的key
     * @param subscription 订阅
     */
    public void addSubscription(Object key, Subscription subscription){
        // A null subscription is ignored and leaves any existing entry for the key in place.
        if (subscription != null){
            subscriptions.put(key,subscription);
        }
    }

    /**
     * 根据外部传进来的key，移除对应的订阅
     * @param key 外部的对象
     */
    public void removeSubscription(Object key){
        // An empty map and an unknown key both return without doing anything.
        if (subscriptions.isEmpty()){
            return;
        }
        if (subscriptions.get(key) == null){
            return;
        }
        if (!subscriptions.get(key).isUnsubscribed()){
            subscriptions.get(key).unsubscribe();
        }
        subscriptions.remove(key);
    }

    /**
     * 移除全部的订阅
     */
    public void unsubscribeAll(){
        if (subscriptions.isEmpty()){
            return;
        }
        // 遍历副本，避免在遍历时修改map
        List<Object> keys = new ArrayList<>(subscriptions.keySet());
        for (Object key:keys){
            removeSubscription(key);
        }
    }
}
