/*
 * Turns a raw HTTP response body into either a typed success callback or on-screen error prompts,
 * acting as an RxJava 1 subscriber. onNext reads the body once and parses it as a JSON object
 * whose boolean STATUS picks the branch. On success it deserializes the value under dataKey with
 * Gson into the type found by getType. On failure it picks between customPrompt, FailHandler and
 * the server's own message, then calls onFail. The parsed object stays in repJson so the get*
 * helpers can read other top-level keys afterwards.
 */
package com.app.jianguyu.jiangxidangjian.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.jianguyu.jiangxidangjian.http.error.FailHandler;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.NetworkUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public abstract class HttpSubscriber<T> extends Subscriber<ResponseBody> {

    /**
     * Null with the no-argument constructor, in which case onStart skips the network check.
     */
    private Context context;

    /**
     * Set by each onNext call and read by the get* helpers, so calling a helper before a response
     * has been parsed throws NullPointerException.
     */
    private JSONObject repJson;

    /**
     * 网络请求返回数据最外层的key值
     */
    private String dataKey = "result";
    /**
     * When non-empty, this fixed text replaces every server-driven error prompt and bypasses both
     * isShowToast and FailHandler.
     */
    private String customPrompt;

    public HttpSubscriber() {
    }

    public HttpSubscriber(Context context, String dataKey, String customPrompt) {
        this.context = context;
        // A null or empty key makes onNext skip deserialization and pass null to onSuccess.
        this.dataKey = dataKey;
        this.customPrompt = customPrompt;
    }

    public HttpSubscriber(Context context, String dataKey) {
        this.context = context;
        this.dataKey = dataKey;
        this.customPrompt = null;
    }

    public HttpSubscriber(Context context) {
        this.context = context;
        this.dataKey = "result";
        this.customPrompt = null;

    }

    @Override
    public void onStart() {
        super.onStart();
        if (context != null) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                Toast.makeText(context, "当前网络不可用，请检查网络情况", Toast.LENGTH_LONG).show();
                this.onCompleted();
                return;
            }
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // ResponseBody.string() consumes the stream, so the body can be read only once per
            // response.
            String jsonStr = responseBody.string();
            repJson = new JSONObject(jsonStr);

            //返回成功
            if (repJson.getBoolean("STATUS")) {
                //未指定数据key时不解析返回数据
                if (TextUtils.isEmpty(dataKey)) {
                    onSuccess(null);
                } else {
                    Gson gson = new Gson();
                    // Turns the dataKey value back into text so Gson can map it. A missing key
                    // throws JSONException, which is caught below and routed to onFail. Example:
                    // new HttpSubscriber<User>(ctx){} makes getType yield User, and the object
                    // under "result" becomes a User.
                    T t = gson.fromJson(repJson.get(dataKey).toString(), getType());
                    onSuccess(t);
                }
                // This return keeps a successful response from reaching the onFail call at the
                // end.
                return;
            } else {
              //错误信息提示
                String errorMsg = "";
                int errorCode = -1;
                try {
                    errorMsg = repJson.get("INFO").toString();
                    LogUtils.error("netError", "INFO:" + errorMsg);
                    // A numeric INFO selects the FailHandler path. Non-numeric text makes parseInt
                    // throw, which leaves errorCode at -1 so the text itself is shown. Example:
                    // INFO "1002" gives 1002, while a sentence gives -1.
                    errorCode = Integer.parseInt(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(customPrompt)) {
                    ToastUtils.showLongToast(context, customPrompt);
                } else {
                    if (isShowToast(errorCode)) {
                        if (errorCode != -1) {
                            // A false result means FailHandler did not handle the code, so the msg
                            // field is shown instead, or a fallback text if msg is empty. A
                            // missing msg key throws JSONException, which skips the toast.
                            if (!FailHandler.getInstance().handleError(context, errorCode)) {
                                String message = repJson.getString("msg");
                                if (!StringUtils2.isNotEmpty(message)) {
                                    message = "未知原因";
                                }
                                ToastUtils.showLongToast(context, message);
                            }
                        }else if(StringUtils2.isNotEmpty(errorMsg)){
                            ToastUtils.showLongToast(context, errorMsg);
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for every non-success response and for read or parse failures, always with an
        // empty message.
        this.onFail("");
    }

    /**
     * 返回false时不弹出错误提示，子类可重写
     */
    public boolean isShowToast(int errorCode) {
        return true;
    }

    @Override
    public void onCompleted() {

    }

    public abstract void onSuccess(T t);

    /**
     * Forwards to onError with a null Throwable, so onError implementations must tolerate null.
     */
    public void onFail(String failMsg) {
        this.onError(null);
    }

    /**
     * Each getter returns a default (0, 0, an empty string, or null for arrays) when the key is
     * missing or cannot be converted.
     */
    public int getInt(String key) {
        try {
            return repJson.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getLong(String key) {
        try {
            return repJson.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getString(String key) {
        try {
            return repJson.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int[] getIntArray(String key) {
        try {
            JSONArray jsonArray = repJson.getJSONArray(key);
            int[] array = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                array[i] = jsonArray.getInt(i);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String[] getStringArray(String key) {
        try {
            JSONArray jsonArray = repJson.getJSONArray(key);
            String[] array = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                array[i] = jsonArray.getString(i);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the type argument of the runtime class's direct generic superclass, so it works only
     * when that subclass (often anonymous) fixes T. A raw subclass such as class Foo extends
     * HttpSubscriber falls back to String.class.
     */
    public Type getType() {
        Type type = String.class;
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
        return type;
    }

}
