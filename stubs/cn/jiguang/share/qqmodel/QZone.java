// Stand-in for the JShare share service (not served): names the QZone platform.
package cn.jiguang.share.qqmodel;

public final class QZone {
    public static final String Name = "QZone";

    private QZone() {
    }
}
