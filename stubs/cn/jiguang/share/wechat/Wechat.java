// Stand-in for the JShare share service (not served): names the Wechat platform.
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
