/*
 * Turns server results into one flat list of multi-type items for the party-affairs screens. Each
 * build method except buildHomeItems refills only the sections it owns, keyed by PartyType in
 * sectionItems. It then joins all cached sections in either the member or the guest order.
 * Sections filled by an earlier call, such as remind and notice from buildRemindPage, keep their
 * items and show up in later builds until refilled. The public builders are synchronized because
 * they share the sectionItems cache. Section titles come from an optional map, with built-in
 * Chinese defaults.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.home.StatisResult;
import com.app.jianguyu.jiangxidangjian.bean.party.PartAffairBean;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyRemindResult;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyReminder;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.plugin.DahuaPlugin;
import com.app.jianguyu.jiangxidangjian.ui.plugin.PluginManager;
import com.evverio.component.util.ContextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 根据接口返回的数据，构造相应的页面
 */

public class PartAffairSorter {

    /**
     * Section ids in display order for party members; a section that is filled but absent from
     * this array is never shown.
     */
    private int[] memberOrder;
    /**
     * Section ids in display order for non-members, used the same way as memberOrder.
     */
    private int[] guestOrder;
    /**
     * Per-section item lists, created on first use and reused (cleared) for the life of this
     * sorter.
     */
    private SparseArray<List<MultiItemResult>> sectionItems;
    /**
     * Optional custom header titles by section id; may be null, and a missing or empty entry falls
     * back to the default title.
     */
    private SparseArray<String> sectionTitles;


    public PartAffairSorter(@PartyType int[] memberOrder, @PartyType int[] guestOrder) {
        this(memberOrder, guestOrder, null);


    }

    public PartAffairSorter(@PartyType int[] memberOrder, @PartyType int[] guestOrder, SparseArray<String> sectionTitles) {
        this.memberOrder = memberOrder;
        this.guestOrder = guestOrder;
        this.sectionItems = new SparseArray<>();
        this.sectionTitles = sectionTitles;
    }

    /**
     * Builds nothing new: re-joins whatever sections are already cached, choosing the order by the
     * current session's membership.
     */
    public synchronized List<MultiItemResult> buildHomeItems() {
        return collectItems(UserSession.getInstance().isPartyMember() ? memberOrder : guestOrder);
    }

    /**
     * Always uses memberOrder regardless of the session; the remind, notice and statis sections
     * keep their last contents.
     */
    public synchronized List<MultiItemResult> buildMemberPage(PartAffairBean partAffairBean) {
        addBannerSection(partAffairBean);
        addOrgSection(partAffairBean);
        addStudySection(partAffairBean);
        addSuggestSection(partAffairBean);
        return collectItems(memberOrder);
    }

    /**
     * Fills SEC_ORG_ONLINE instead of SEC_ORG, so any SEC_ORG items from an earlier member build
     * stay cached but are shown only if guestOrder lists that id.
     */
    public synchronized List<MultiItemResult> buildGuestPage(PartAffairBean partAffairBean) {
        addBannerSection(partAffairBean);
        addOnlineOrgSection(partAffairBean);
        addStudySection(partAffairBean);
        addSuggestSection(partAffairBean);
        return collectItems(guestOrder);
    }

    /**
     * 构造统计数据页面
     */
    public synchronized List<MultiItemResult> buildStatisPage(StatisResult statisResult, int month) {

        // A month of 0 means use the month carried in the result; Integer.parseInt throws if that
        // string is not numeric.
        if (month == 0)
            month = Integer.parseInt(statisResult.getMonth());

        List<MultiItemResult> items = getSection(PartyType.SEC_STATIS);
        // Zero-pads to two digits and writes it back into the result, e.g. 3 becomes "03" while 11
        // stays "11".
        statisResult.setMonth(month > 9 ? month + "" : "0" + month);
        // Header item of type 11 carries both the title and the padded month.
        items.add(new MultiItemResult<>(11, !TextUtils.isEmpty(getSectionTitle(PartyType.SEC_STATIS)) ? getSectionTitle(PartyType.SEC_STATIS) : "本月数据统计", statisResult.getMonth()));
        items.add(new MultiItemResult<>(9, statisResult));

        return collectItems(memberOrder);
    }

    /**
     * 将分区数据汇总
     */
    @NonNull
    private List<MultiItemResult> collectItems(@PartyType int[] types) {
        List<MultiItemResult> items = new ArrayList<>(20);
        for (@PartyType int type : types) {
            List<MultiItemResult> typeItems = sectionItems.get(type);
            // Null or empty sections are skipped, so the order array may list ids that were never
            // filled.
            if (!ContextUtils.isEmpty(typeItems))
                items.addAll(typeItems);
        }
        return items;
    }


    /**
     * Adds a type 1 header with subtype 3, then one item per SuggestBean; with no suggestions the
     * section is left empty because getSection just cleared it.
     */
    private void addSuggestSection(PartAffairBean partAffairBean) {
        List<MultiItemResult> items = getSection(PartyType.SEC_SUGGEST);
        if (!ContextUtils.isEmpty(partAffairBean.getSuggest())) {
            items.add(new MultiItemResult(1, 3, !TextUtils.isEmpty(getSectionTitle(PartyType.SEC_SUGGEST)) ? getSectionTitle(PartyType.SEC_SUGGEST) : "建言献策"));
            for (SuggestBean sb : partAffairBean.getSuggest())
                items.add(new MultiItemResult(3, sb));
        }
    }

    /**
     * The whole study list goes in as a single type 4 item after its header.
     */
    private void addStudySection(PartAffairBean partAffairBean) {
        List<MultiItemResult> items = getSection(PartyType.SEC_STUDY);
        if (!ContextUtils.isEmpty(partAffairBean.getStudyHome())) {
            items.add(new MultiItemResult<String>(1, 4, !TextUtils.isEmpty(getSectionTitle(PartyType.SEC_STUDY)) ? getSectionTitle(PartyType.SEC_STUDY) : "学习教育"));
            items.add(new MultiItemResult<>(4, partAffairBean.getStudyHome()));
        }
    }

    /**
     * The org list goes in with one type 6 item per entry after a subtype 6 header.
     */
    private void addOrgSection(PartAffairBean partAffairBean) {
        List<MultiItemResult> items = getSection(PartyType.SEC_ORG);
        List<PartAffairBean.OrgBean> orgBeen = partAffairBean.getOrgHome();
        if (!ContextUtils.isEmpty(orgBeen)) {
            items.add(new MultiItemResult<String>(1, 6, !TextUtils.isEmpty(getSectionTitle(PartyType.SEC_ORG)) ? getSectionTitle(PartyType.SEC_ORG) : "组织工作"));
            for (PartAffairBean.OrgBean ob : orgBeen) {
                // For the entry named "LA_BMLD", when the dahua plugin is installed, its count is
                // overwritten in place with the plugin's status before adding.
                if ("LA_BMLD".equals(ob.getFunName()) && PluginManager.getInstance().hasPlugin("com.guotailimin.plugin.dahua")) {
                    DahuaPlugin dahuaPlugin = (DahuaPlugin) PluginManager.getInstance().getPlugin("com.guotailimin.plugin.dahua");
                    ob.setCount(dahuaPlugin.getStatus());
                }
                items.add(new MultiItemResult<>(6, ob));
            }
        }
    }

    /**
     * Banners get no header; the whole list becomes one type 7 item.
     */
    private void addBannerSection(PartAffairBean partAffairBean) {

        List<MultiItemResult> items = getSection(PartyType.SEC_BANNER);
        if (!ContextUtils.isEmpty(partAffairBean.getBannerList())) {
            items.add(new MultiItemResult<List<PartAffairBean.BannerBean>>(7, partAffairBean.getBannerList()));
        }
    }

    private void addOnlineOrgSection(PartAffairBean partAffairBean) {

        List<MultiItemResult> items = getSection(PartyType.SEC_ORG_ONLINE);
        List<PartAffairBean.OrgBean> orgBeen = partAffairBean.getOrgHome();
        if (!ContextUtils.isEmpty(orgBeen)) {
            items.add(new MultiItemResult<String>(1, 6, !TextUtils.isEmpty(getSectionTitle(PartyType.SEC_ORG_ONLINE)) ? getSectionTitle(PartyType.SEC_ORG_ONLINE) : "支部在线"));
            for (PartAffairBean.OrgBean ob : orgBeen)
                items.add(new MultiItemResult<>(6, ob));
        }
    }

    /**
     * Fills both the remind and notice sections, then joins all sections by session membership.
     */
    public synchronized List<MultiItemResult> buildRemindPage(PartyRemindResult partyRemindResult) {
        List<MultiItemResult> items = getSection(PartyType.SEC_REMIND);
        List<PartyReminder> reminders = partyRemindResult.getRemindInfo().getList();
        // The header counts the server's total, not the size of the returned list, plus one for a
        // birthday reminder. For example, a total of 2 with a birthday today gives 3, so the
        // header says 3 and the "view all" item is added.
        int total = partyRemindResult.getRemindInfo().getTotal();

        PartyReminder birthday = createBirthdayReminder();
        if (birthday != null) {
            total++;
        }

        items.add(new MultiItemResult<String>(2, 5, "您当前有 " + total + " 条提醒"));

        if (birthday != null) {
            items.add(new MultiItemResult<>(5, birthday));
        }
        // If either time fails to parse, the raw "start - end" string built just below stays as
        // the displayed time.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        for (PartyReminder pr : reminders) {
            String time = pr.getStartTime() + " - " + pr.getEndTime();
            try {
                time = sdf.format(parseFormat.parse(pr.getStartTime())) + " - " + sdf.format(parseFormat.parse(pr.getEndTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pr.setTime(time);
            items.add(new MultiItemResult<>(5, pr));
        }

        // A total of 0 adds a type 8 empty placeholder; 1 or 2 adds no footer; more than 2 adds a
        // type 10 "view all" link.
        if (total == 0)
            items.add(new MultiItemResult<String>(8, "暂无待办事项"));
        else if (total > 2)
            items.add(new MultiItemResult<String>(10, "查看全部"));

        // Notices become a single type 12 item; an empty list leaves the notice section cleared.
        List<MultiItemResult> noticeItems = getSection(PartyType.SEC_NOTICE);
        if (!ContextUtils.isEmpty(partyRemindResult.getNoticeInfo().getList())) {
            noticeItems.add(new MultiItemResult(12, partyRemindResult.getNoticeInfo().getList()));
        }
        return collectItems(UserSession.getInstance().isPartyMember() ? memberOrder : guestOrder);
    }

    /**
     * Reads the stored join time in epoch millis and returns a reminder only when its month and
     * day match today; the year is ignored. Otherwise, or with no stored time, it returns null.
     */
    private PartyReminder createBirthdayReminder() {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // A joinTime of 0, missing or stored when the server has none, means no join time.
        long time = sp.getLong("joinTime", 0);
        if (time == 0) {
            return null;
        }
        Calendar today = Calendar.getInstance();
        int nowmoth = today.get(Calendar.MONTH);
        int nowday = today.get(Calendar.DATE);
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(time);
        int mon = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DATE);
        if (nowmoth == mon && nowday == day) {
            PartyReminder reminder = new PartyReminder();
            reminder.setType("birth");
            reminder.setContent("尊敬的党员同志，今天是您的政治生日,我们精心为您准备了生日贺卡");
            List<String> tag = new ArrayList<>();
            tag.add("政治生日");
            reminder.setState(1);
            // Calendar.MONTH is zero-based, hence the +1 for display.
            reminder.setTime(birth.get(Calendar.MONTH) + 1 + "月" + birth.get(Calendar.DATE) + "日");
            reminder.setTagList(tag);
            return reminder;
        }
        return null;
    }

    /**
     * 获取section分区并清空缓存数据
     */
    private List<MultiItemResult> getSection(int sec) {
        // Clearing the existing list is what prevents stale items from a previous build from
        // surviving a refill with empty data.
        List<MultiItemResult> items = sectionItems.get(sec);
        if (items == null) {
            items = new ArrayList<>(5);
            sectionItems.put(sec, items);
        } else {
            items.clear();
        }
        return items;
    }

    /**
     * Returns null both when no title map was given and when the map has no entry for this
     * section.
     */
    private String getSectionTitle(int sec) {
        if (sectionTitles != null)
            return sectionTitles.get(sec);
        return null;
    }


    /**
     * Source-only retention, so this serves lint checks only; display order comes from the order
     * arrays, not from these numeric values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PartyType.SEC_BANNER, PartyType.SEC_REMIND,PartyType.SEC_NOTICE, PartyType.SEC_ORG, PartyType.SEC_ORG_ONLINE,
            PartyType.SEC_STUDY, PartyType.SEC_SUGGEST, PartyType.SEC_STATIS})
    public @interface PartyType {
        int SEC_BANNER = 2;
        int SEC_REMIND = 0;
        int SEC_NOTICE = 1;
        int SEC_ORG = 3;
        int SEC_ORG_ONLINE = 6;
        int SEC_STUDY = 4;
        int SEC_SUGGEST = 5;
        int SEC_STATIS = 7;
    }

}
