/*
 * Carrier for one count, held in a public mutable int field.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class CountHolder {
    public int count;

    public CountHolder(int count){
        this.count = count;
    }
}
