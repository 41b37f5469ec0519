/*
 * Turns an OkHttp response body, delivered as an RxJava event, into a typed callback. onNext
 * parses the body as a JSON object, and its boolean STATUS field picks the path. When it is true,
 * the value under dataKey is converted with Gson to the subclass's type argument and passed to
 * onSuccess. When it is false, isShowToast gets the numeric INFO code and then onFail runs; read
 * and parse failures go straight to onFail, which by default forwards null to onError. The parsed
 * object is kept so getInt and getString can read other fields afterwards.
 */
package com.netease.nim.uikit.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public abstract class HttpSubscriber<T> extends Subscriber<ResponseBody> {

    private Context context;

    /**
     * Last response parsed by onNext; it is null until the first body arrives, and getInt and
     * getString read from it.
     */
    private JSONObject repJson;

    /**
     * Name of the response field holding the payload; a null or empty value makes a successful
     * response call onSuccess(null).
     */
    private String dataKey;

    public HttpSubscriber() {

        dataKey = "result";
    }

    /**
     * @param context
     * @param dataKey   数据节点
     */
    public HttpSubscriber(Context context, String dataKey) {

        this.context = context;
        this.dataKey = dataKey;

    }

    public HttpSubscriber(Context context) {
        this.context = context;
        this.dataKey = "result";

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(ResponseBody responseBody) {

        try {

            // string() reads the whole body at once; an IOException here skips isShowToast and
            // ends in onFail("").
            String result = responseBody.string();
            repJson = new JSONObject(result);

            if (repJson.getBoolean("STATUS")) {//成功

                if (TextUtils.isEmpty(dataKey)) {

                    onSuccess(null);
                } else {

                    Gson gson = new Gson();
                    // A missing dataKey field throws JSONException and ends in onFail. Otherwise
                    // the field's JSON text is re-read by Gson as getType(), e.g.
                    // {"result":{"id":1}} with type User yields a User built from {"id":1}.
                    onSuccess(gson.fromJson(repJson.get(dataKey).toString(), getType()));
                }
                // Returning here keeps a successful body from also reaching onFail.
                return;
            }


            // INFO is expected to hold an integer code; when it is absent or non-numeric the code
            // stays -1. The boolean isShowToast returns is not used here.
            int statue = -1;
            try {

                statue = Integer.parseInt(repJson.getString("INFO"));

            } catch (Exception e) {

                e.printStackTrace();
            }

            isShowToast(statue);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onFail("");
    }

    /**
     * 成功操作
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * @param msg
     */
    public void onFail(String msg) {
        // Default failure handling ignores msg and passes null to the subscriber's onError.
        onError(null);
    }

    public boolean isShowToast(int statue) {

        return true;
    }

    /**
     * 获取int值
     *
     * @param name
     * @return
     */
    public int getInt(String name) {

        // Reads from the last parsed response; a missing or non-integer field yields 0.
        try {

            return repJson.getInt(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public String getString(String name) {

        // A missing field yields an empty string.
        try {

            return repJson.getString(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public Type getType() {

        // Only the direct superclass is inspected: an anonymous new HttpSubscriber<User>(){}
        // resolves to User, while a class whose direct parent is not parameterized falls back to
        // String.
        Type superclass = getClass().getGenericSuperclass();

        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
