// Stand-in for the JShare share service (not served): names the WechatMoments platform.
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
