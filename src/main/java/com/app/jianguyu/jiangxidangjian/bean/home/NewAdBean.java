package com.app.jianguyu.jiangxidangjian.bean.home;

/**
 * full is the full-screen ad and tc the pop-up ad; either may be missing.
 */
public class NewAdBean {

    private FullBean full;
    private TcBean tc;

    public FullBean getFull() {
        return full;
    }

    public TcBean getTc() {
        return tc;
    }

    public static class FullBean {

        private String url;
        private String targetUrl;
        private String description;

        public String getUrl() {
            return url;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class TcBean {

        private String url;
        private String targetUrl;
        private String description;

        public String getUrl() {
            return url;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
