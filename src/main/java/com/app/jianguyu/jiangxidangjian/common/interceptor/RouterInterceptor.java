/*
 * Checks each ARouter navigation before it goes on, and may rewrite the "url" bundle entry or send
 * it to another route. The postcard's extra flag is checked first: 2 fills in a default news
 * detail URL, and 3 may append user query parameters. Only after those flags does the path check
 * for "/base/signManager" run, so a sign postcard carrying extra 2 or 3 takes a URL branch
 * instead. Each branch ends in exactly one callback call, and ARouter waits on that call before it
 * moves on.
 */
package com.app.jianguyu.jiangxidangjian.common.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

/**
 * Description 路由拦截器
 */
@Interceptor(name = "网页拦截器", priority = 8)
public class RouterInterceptor implements IInterceptor {

    /**
     * Nothing needs preparing; all the work happens per navigation in process.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, com.alibaba.android.arouter.facade.callback.InterceptorCallback callback) {
        // When getExtra() returns 2, the url extra is always written back into the bundle before the
        // route goes on, even if it was not changed.
        if (postcard.getExtra() == 2) {
            Bundle bundle = postcard.getExtras();
            // Bundle.getInt gives 0 for a missing key, so absent ids go into the default URL as
            // channelid=0 and contentid=0.
            int channelId = bundle.getInt("channelId");
            int contentId = bundle.getInt("contentId");
            String url = bundle.getString("url");
            // 未传入地址时拼接默认的新闻详情地址
            if (!StringUtils2.isNotEmpty(url)) {
                // The default URL is built from the current UserSession values at the time of
                // navigation.
                url = ApiClient.baseUrl + "news/info?";
                url = url + "uuid=" + UserSession.getInstance().getUuid()
                        + "&phone=" + UserSession.getInstance().getPhone()
                        + "&areacode="
                        + UserSession.getInstance().getAreaCode() + "&userid="
                        + UserSession.getInstance().getUserId() + "&channelid="
                        + channelId + "&contentid="
                        + contentId;
            }

            bundle.putString("url", url);
            callback.onContinue(postcard);
        } else if (postcard.getExtra() == 3) {

            Bundle bundle = postcard.getExtras();
            boolean autoAddInfo = bundle.getBoolean("autoAddInfo");
            String url = bundle.getString("url");
            if (autoAddInfo) {
                // An empty or missing url gets no parameters, and the route goes on unchanged.
                if (!TextUtils.isEmpty(url)) {

                    int index = url.contains("?") ? 1 : 0;
                    url = url + (index != 0 ? "&" : "?") + "userPhonenumber=" + UserSession.getInstance().getPhone() + "&uuid="
                            + UserSession.getInstance().getUuid() + "&userId="
                            + UserSession.getInstance().getUserId();

                    bundle.putString("url", url);
                }
            }
            callback.onContinue(postcard);
        } else if ("/base/signManager".equals(postcard.getPath())) {

            Bundle bundle = postcard.getExtras();

            SignInfo signInfo = (SignInfo) bundle.getParcelable("signInfo");
            // A missing "isOld" reads as false, so only an explicit true skips the type check.
            boolean isOld = bundle.getBoolean("isOld");

            if (isOld) {
                callback.onContinue(postcard);
                return;
            }

            // A missing signInfo, or any type other than 1, goes to the original sign page.
            if (signInfo == null || signInfo.getType() != 1) {
                callback.onContinue(postcard);
            } else {
                // Only on this path is the route interrupted; the same signInfo is sent on under
                // /base/signSJManager instead.
                com.alibaba.android.arouter.launcher.ARouter
                        .getInstance().build("/base/signSJManager")
                        .withParcelable("signInfo", signInfo)
                        .navigation();
                callback.onInterrupt(null);
            }
        } else {
            // All other routes pass through untouched.
            callback.onContinue(postcard);
        }
    }
}
