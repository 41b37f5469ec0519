/*
 * Supplies temporary OSS credentials by fetching JSON from a server URL each time the SDK asks for
 * a token. getFederationToken makes a blocking request with proxies disabled and turns four JSON
 * fields into an OSSFederationToken. It returns null on any network, HTTP or parse failure. A
 * hostname-resolution failure also shows a toast on the Activity's UI thread.
 */
package com.app.jianguyu.jiangxidangjian.common.file;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class StsCredentialProvider extends OSSFederationCredentialProvider {
    String stsUrl;//STS server的地址
    private Activity activity;
    /**
     * context must be an Activity; any other Context makes this cast throw ClassCastException. The
     * Activity is kept only to show the toast.
     */
    public StsCredentialProvider(String url, Context context) {
        stsUrl=url;
        activity=(Activity)context;
    }

    /**
     * Blocks the calling thread until the HTTP round trip finishes, and builds a new client on
     * each call.
     */
    @Override
    public OSSFederationToken getFederationToken() {
        //同步请求，向应用服务器发送获取token的请求。
        OkHttpClient client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)//去掉代理
                .build();
        Request request = new Request.Builder()
                .url(stsUrl)
                .build();
        String tokenJson;
        try {
            Response response=client.newCall(request).execute();
            // A non-2xx status closes the response and becomes an IOException, handled by the same
            // catch, so the method returns null.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            tokenJson=response.body().string();
            LogUtils.error("STSGetter", "stsJson received");
        } catch (IOException e) {
            e.printStackTrace();
            // Only failures whose text names an unresolvable host produce the toast; other IO
            // errors are only logged.
            if(e.toString().contains("No address associated with hostname")){
                //网络不可用，请检查网络设置
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast(activity,"网络不可用，请检查网络设置");
                    }
                });
            }
            Log.e("GetSTSTokenFail", e.toString());
            return null;
        }

        OSSFederationToken token;
        try {
            // All four fields are required; a missing one throws JSONException and the method
            // returns null. Expiration is passed to the SDK as received.
            org.json.JSONObject json= new org.json.JSONObject(tokenJson);
            String ak = json.getString("AccessKeyId");
                String sk = json.getString("AccessKeySecret");
                String securityToken = json.getString("SecurityToken");
                String expiration = json.getString("Expiration");
                token = new OSSFederationToken(ak, sk, securityToken, expiration);
        } catch (JSONException e) {
            Log.e("GetSTSTokenFail", e.toString());
            e.printStackTrace();
            return null;
        }
        return  token;
    }

}
