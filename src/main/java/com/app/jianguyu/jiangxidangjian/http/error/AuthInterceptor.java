package com.app.jianguyu.jiangxidangjian.http.error;

import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.common.UserSession;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.aa;
import okhttp3.p;
import okhttp3.s;
import okhttp3.t;
import okhttp3.y;
import okhttp3.z;

/**
 * While logged in, adds session fields to GET and POST requests. Any passport the server returns
 * is stored either way.
 */
public class AuthInterceptor implements t {

    @Override
    public aa intercept(t.a chain) throws IOException {
        y request = chain.a();
        boolean isApiV2 = false;
        String apiVersion = request.c().a("ApiVersion");
        if (!TextUtils.isEmpty(apiVersion)) {
            // A non-empty ApiVersion that isn't an integer makes parseInt throw out of intercept.
            // Only values above 1 get the passport.
            int apiVersionNumber = Integer.parseInt(apiVersion);
            if (apiVersionNumber > 1) {
                isApiV2 = true;
            }
        }

        String method = request.b();
        //增加必传参数
        if (UserSession.getInstance().isLoggedIn()) {
            if ("GET".equals(method)) {
                s httpUrl = request.a();
                s.a newBuilder = httpUrl.o();
                // Each session field is added only when the URL has no non-empty value for it, so
                // values the caller supplied win.
                if (TextUtils.isEmpty(httpUrl.c("userPhonenumber"))) {
                    newBuilder.a("userPhonenumber", UserSession.getInstance().getUserPhone());
                }
                if (TextUtils.isEmpty(httpUrl.c("uuid"))) {
                    newBuilder.a("uuid", UserSession.getInstance().getUuid());
                }
                if (TextUtils.isEmpty(httpUrl.c("userId"))) {
                    newBuilder.a("userId", UserSession.getInstance().getUserId());
                }
                s url = newBuilder.c();
                y.a builder = request.e();
                if (isApiV2) {
                    builder.b("ApiVersion");
                    builder.b("passport", UserSession.getInstance().getPassport());
                }
                builder.b("reqClient", "dj-android");
                request = builder.a(url).d();
            } else if ("POST".equals(method)) {
                String url = request.a().toString();
                final z oldBody = request.d();
                Set<String> keySet = new HashSet<>();
                p.a bodyBuilder = new p.a();
                // Only a p body has its fields copied and remembered. Any other body contributes
                // nothing to bodyBuilder.
                if (oldBody != null && oldBody instanceof p) {
                    p newBody = (p) request.d();
                    for (int i = 0; i < newBody.a(); i++) {
                        String name = newBody.b(i);
                        String value = newBody.d(i);
                        keySet.add(name);
                        bodyBuilder.a(name, value);
                    }
                }
                if (!keySet.contains("userPhonenumber")) {
                    bodyBuilder.a("userPhonenumber", UserSession.getInstance().getUserPhone());
                }
                if (!keySet.contains("uuid")) {
                    bodyBuilder.a("uuid", UserSession.getInstance().getUuid());
                }
                if (!keySet.contains("userId")) {
                    bodyBuilder.a("userId", UserSession.getInstance().getUserId());
                }
                y.a builder = request.e();
                if (isApiV2) {
                    builder.b("ApiVersion");
                    builder.b("passport", UserSession.getInstance().getPassport());
                }
                builder.b("reqClient", "dj-android");

                // Exact match: an application/json body is sent as-is without the session fields.
                // A type with parameters, such as a charset, falls to the else branch and is
                // replaced.
                if (oldBody != null && oldBody.contentType() != null && "application/json".equals(oldBody.contentType().toString())) {
                    request = builder.a(url).a(oldBody).d();
                } else {
                    request = builder.a(url).a(bodyBuilder.a()).d();
                }
            }
        }

        // 进行请求，获取响应信息
        aa response = chain.a(request);
        //获取后台返回的passport
        String passport = response.g().a("passport");
        // Runs for every response, logged in or not. An empty value never clears the stored
        // passport.
        if (!TextUtils.isEmpty(passport)) {
            UserSession.getInstance().setPassport(passport);
        }

        return response;
    }
}
