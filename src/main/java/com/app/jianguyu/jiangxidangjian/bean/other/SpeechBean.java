package com.app.jianguyu.jiangxidangjian.bean.other;

import java.util.List;

/**
 * A speech recognition result: sn is the segment number and ws the words, each with its candidates
 * (cw) of which w is the text.
 */
public class SpeechBean {

    private int sn;
    private List<WsBean> ws;

    public int getSn() {
        return sn;
    }

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {

        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public static class CwBean {

            private String w;

            public String getW() {
                return w;
            }
        }
    }
}
