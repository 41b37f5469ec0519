/*
 * Reads a JSON response body with a boolean STATUS field and an INFO field. On success it passes
 * the raw text to the callback; otherwise it turns INFO into an error reaction.
 * handleTaggedResponse does the same after logging the body under the caller's tag. Every
 * exception is caught and printed, so on malformed input neither the callback nor any error
 * reaction runs.
 */
package com.app.jianguyu.jiangxidangjian.http.error;

import android.content.Context;

import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;

import okhttp3.ResponseBody;

public class ResponseHandler {

    public static void handleResponse(Context context, ResponseBody response, Callback callback) {
        try {
            // string() reads the whole body and closes it, so the body cannot be read again
            // afterwards.
            String responseBody = response.string();
            org.json.JSONObject json = new org.json.JSONObject(responseBody);
            // getBoolean also takes the text true or false in any case. A missing or non-boolean
            // STATUS throws into the outer catch, so neither path runs.
            if (json.getBoolean("STATUS")) {
                callback.success(responseBody);
            } else {
                String info = "";
                try {
                    int code;
                    try {
                        info = json.getString("INFO");
                        LogUtils.error("netError", "INFO:" + info);
                        // Example: INFO "401" parses to 401 and goes to FailHandler, which logs
                        // out. Text in INFO makes parseInt throw, so code becomes -1 and the text
                        // is toasted if StringUtils2.hasMessage accepts it. A literal "-1" also
                        // takes the toast path.
                        code = Integer.parseInt(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = -1;
                    }
                    if (code != -1) {
                        FailHandler.getInstance().handleError(context, code);
                    } else {
                        if (StringUtils2.hasMessage(info)) {
                            ToastUtils.showLongToast(context, info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleTaggedResponse(String tag, Context context, ResponseBody response, Callback callback) {
        try {
            String responseBody = response.string();
            LogUtils.error("NetworkInterceptor", tag + " responseBody:" + responseBody);
            org.json.JSONObject json = new org.json.JSONObject(responseBody);
            if (json.getBoolean("STATUS")) {
                callback.success(responseBody);
            } else {
                String info = "";
                try {
                    int code;
                    try {
                        info = json.getString("INFO");
                        LogUtils.error("netError", "INFO:" + info);
                        code = Integer.parseInt(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = -1;
                    }
                    if (code != -1) {
                        FailHandler.getInstance().handleError(context, code);
                    } else {
                        if (StringUtils2.hasMessage(info)) {
                            ToastUtils.showLongToast(context, info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives only successful bodies; failures are reported through FailHandler or a toast, never
     * through this interface.
     */
    public interface Callback {
        void success(String response);
    }

}
