/*
 * Adds the logged-in user's phone number, uuid and userId to every GET query and POST form that
 * lacks them, and tags each such request with a reqClient header. For requests whose ApiVersion
 * header is above 1, it also swaps that header for the stored passport. After the call proceeds, a
 * non-empty passport header in the response is written back to UserSession, so the next versioned
 * request sends the new value. Requests made while logged out, and methods other than GET and
 * POST, go out unchanged; only the passport capture applies to them.
 */
package com.app.jianguyu.jiangxidangjian.http.error;

import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.common.UserSession;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Example: ApiVersion "2" makes isApiV2 true, while "1" or no header leaves it false. A
        // non-numeric value makes parseInt throw NumberFormatException out of intercept, so the
        // request is never sent.
        boolean isApiV2 = false;
        String apiVersion = request.headers().get("ApiVersion");
        if (!TextUtils.isEmpty(apiVersion)) {
            int apiVersionNumber = Integer.parseInt(apiVersion);
            if (apiVersionNumber > 1) {
                isApiV2 = true;
            }
        }

        String method = request.method();
        //增加必传参数
        if (UserSession.getInstance().isLoggedIn()) {
            if ("GET".equals(method)) {
                HttpUrl httpUrl = request.url();
                HttpUrl.Builder newBuilder = httpUrl.newBuilder();
                // A parameter counts as present only if it has a non-empty value. For a URL
                // holding uuid= with an empty value, a second uuid pair is appended; the empty one
                // is not replaced.
                if (TextUtils.isEmpty(httpUrl.queryParameter("userPhonenumber"))) {
                    newBuilder.addQueryParameter("userPhonenumber", UserSession.getInstance().getUserPhone());
                }
                if (TextUtils.isEmpty(httpUrl.queryParameter("uuid"))) {
                    newBuilder.addQueryParameter("uuid", UserSession.getInstance().getUuid());
                }
                if (TextUtils.isEmpty(httpUrl.queryParameter("userId"))) {
                    newBuilder.addQueryParameter("userId", UserSession.getInstance().getUserId());
                }
                HttpUrl url = newBuilder.build();
                Request.Builder builder = request.newBuilder();
                // Versioned requests drop their ApiVersion marker before sending and carry the
                // session passport instead.
                if (isApiV2) {
                    builder.removeHeader("ApiVersion");
                    builder.header("passport", UserSession.getInstance().getPassport());
                }
                builder.header("reqClient", "dj-android");
                request = builder.url(url).build();
            } else if ("POST".equals(method)) {
                // The URL is kept as it is; for POST the session fields go only into the body.
                String url = request.url().toString();
                final RequestBody oldBody = request.body();
                // Remembers the field names already in the form, so the three session fields are
                // added only when absent and never duplicated.
                Set<String> keySet = new HashSet<>();
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                // Only a FormBody has its fields copied and remembered. Any other body contributes
                // nothing to bodyBuilder.
                if (oldBody != null && oldBody instanceof FormBody) {
                    FormBody newBody = (FormBody) request.body();
                    for (int i = 0; i < newBody.size(); i++) {
                        String name = newBody.name(i);
                        String value = newBody.value(i);
                        keySet.add(name);
                        bodyBuilder.add(name, value);
                    }
                }
                if (!keySet.contains("userPhonenumber")) {
                    bodyBuilder.add("userPhonenumber", UserSession.getInstance().getUserPhone());
                }
                if (!keySet.contains("uuid")) {
                    bodyBuilder.add("uuid", UserSession.getInstance().getUuid());
                }
                if (!keySet.contains("userId")) {
                    bodyBuilder.add("userId", UserSession.getInstance().getUserId());
                }
                Request.Builder builder = request.newBuilder();
                if (isApiV2) {
                    builder.removeHeader("ApiVersion");
                    builder.header("passport", UserSession.getInstance().getPassport());
                }
                builder.header("reqClient", "dj-android");

                // A non-empty body that isn't a FormBody, such as JSON or multipart, is sent as-is
                // without the session fields. Other bodies are replaced by the form body.
                if (oldBody != null && !(oldBody instanceof FormBody) && oldBody.contentLength() != 0) {
                    request = builder.url(url).post(oldBody).build();
                } else {
                    request = builder.url(url).post(bodyBuilder.build()).build();
                }
            }
        }

        // 进行请求，获取响应信息
        Response response = chain.proceed(request);
        //获取后台返回的passport
        String passport = response.headers().get("passport");
        if (!TextUtils.isEmpty(passport)) {
            UserSession.getInstance().setPassport(passport);
        }

        return response;
    }
}
