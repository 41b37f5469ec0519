// Stand-in for the JShare share service (not served): names the SinaWeibo platform.
package cn.jiguang.share.weibo;

public final class SinaWeibo {
    public static final String Name = "SinaWeibo";

    private SinaWeibo() {
    }
}
