/*
 * Bundles two paged results, one of PartyReminder items and one of plain strings, each held in its
 * own PageResult and null until set.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import com.app.jianguyu.jiangxidangjian.bean.PageResult;

public class PartyRemindResult {

    private PageResult<PartyReminder> remindInfo;
    private PageResult<String> noticeInfo;

    public PageResult<PartyReminder> getRemindInfo() {
        return remindInfo;
    }

    public void setRemindInfo(PageResult<PartyReminder> remindInfo) {
        this.remindInfo = remindInfo;
    }

    public PageResult<String> getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(PageResult<String> noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
}
