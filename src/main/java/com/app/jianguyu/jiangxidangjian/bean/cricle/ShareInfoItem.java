package com.app.jianguyu.jiangxidangjian.bean.cricle;

import java.io.Serializable;

/**
 * A link to publish in the circle: its title, picture and target url.
 */
public class ShareInfoItem implements Serializable {

    private String shareTitle;
    private String sharePicUrl;
    private String shareTargetUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareTargetUrl() {
        return shareTargetUrl;
    }

    public void setShareTargetUrl(String shareTargetUrl) {
        this.shareTargetUrl = shareTargetUrl;
    }
}
