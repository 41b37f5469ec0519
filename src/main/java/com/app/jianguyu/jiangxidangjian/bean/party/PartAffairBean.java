/*
 * Bundles the four lists the party affairs home needs into one object, read through getters.
 * Suggestions reuse SuggestBean from the suggest package, while banners, study entries and
 * organisation entries use the nested types below. Only OrgBean.count can be changed after
 * loading.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;

import java.util.List;

/**
 * The party affairs home: banners, study channels, organisation tiles and suggestions.
 */
public class PartAffairBean {

    private List<BannerBean> bannerList;
    private List<StudyBean> studyHome;
    private List<OrgBean> orgHome;
    private List<SuggestBean> suggest;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public List<StudyBean> getStudyHome() {
        return studyHome;
    }

    public List<OrgBean> getOrgHome() {
        return orgHome;
    }

    public List<SuggestBean> getSuggest() {
        return suggest;
    }

    public static class BannerBean {

        /**
         * bannerUrl is the only data a banner carries.
         */
        private String bannerUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }
    }

    public static class StudyBean {

        /**
         * channelId is a String here, whereas RsNews keeps its channelId as an int.
         */
        private String channelId;
        private String channelName;
        private String title;
        private String picUrl;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public static class OrgBean {

        private String funName;
        private String funCode;
        private int tagId;
        /**
         * count is the one mutable value in this class; setCount replaces it on the same OrgBean
         * instance the list holds.
         */
        private int count;

        public String getFunName() {
            return funName;
        }

        public String getFunCode() {
            return funCode;
        }

        public int getTagId() {
            return tagId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
