// Stand-in for the JShare share service (not served): names the QQ platform.
package cn.jiguang.share.qqmodel;

public final class QQ {
    public static final String Name = "QQ";

    private QQ() {
    }
}
