/*
 * Lays out a participation detail list in a grid of section headers, member avatar cells and
 * linked-organization rows, each wrapped in a MultiItemResult. A header's tag picks its caption,
 * colour and button. Its data is the count shown in brackets and also decides whether the button
 * appears. One expanded flag is shared by all rows: headers label their toggle from it, and person
 * and party rows tagged "hideItems" stay hidden until it is true. setExpanded only stores the
 * flag, and the header button and help icon are registered as child click targets, so the caller's
 * child-click listener does the expanding and the refresh.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.view.round.RoundTextView;

import java.util.List;

/**
 * 页面 com.app.jianguyu.jiangxidangjian.ui.party.adapter.ParticipantDetailAdapter
 * 描述:活动参会人员详情
 */

public class ParticipantDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

    /**
     * Takes a raw List, so element types are not checked when the list is passed in; elements are
     * later bound as MultiItemResult with item type 1, 2 or 3.
     */
    public ParticipantDetailAdapter(List list) {
        super(list);
        // 标题
        addItemType(1, R.layout.item_participant_detail_title);
        // 参与人员列表
        addItemType(2, R.layout.item_participant_detail_person);
        // 关联组织列表
        addItemType(3, R.layout.item_participant_detail_party);

        // Person cells (type 2) take 1 span and every other type takes 5. In a 5-column grid a
        // header or party row fills a row and avatars sit five across.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int count = 1;
                switch (getData().get(i).getItemType()) {
                    case 2:
                        count = 1;
                        break;
                    default:
                        count = 5;
                }

                return count;
            }
        });


    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemResult item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemResult item) {
        switch (item.getItemType()) {
            case 1: {
                // The help icon is hidden for every header first, because holders are reused; only
                // tag 3 shows it again.
                helper.setGone(R.id.iv_participant_detail_help, false);
                RoundTextView roundTextView = helper.getView(R.id.tv_participant_detail_btn);
                TextView textView = helper.getView(R.id.tv_participant_detail_title);
                // The tag must be an Integer, since it is cast to int. Tags 1 to 10 each have a
                // case; any other tag skips the caption, colour and button settings.
                switch ((int) item.getTag()) {
                    // 会议消息相关
                    case 1: // 已查看
                    // Tags 1 and 9 share the viewed-message layout and differ only in whether the
                    // caption names participants or executors.
                    case 9: {
                        if ((int) item.getTag() == 1) {
                            textView.setText("参与人员已查看该消息(" + item.getData() + ")");
                        } else {
                            textView.setText("执行人已查看该消息(" + item.getData() + ")");
                        }
                        // The toggle button reads collapse while expanded and expand otherwise.
                        if (expanded) {
                            helper.setText(R.id.tv_participant_detail_btn, "收起");
                        } else {
                            helper.setText(R.id.tv_participant_detail_btn, "展开");
                        }
                        // Data must be a numeric String, or the cast or parseInt throws. The
                        // toggle appears only above 10: data "12" shows it and "10" hides it.
                        if (Integer.parseInt((String) item.getData()) > 10) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_0097ee));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_0097ee));
                        break;
                    }
                    case 2: //未查看
                    case 10: {
                        // Tags 2 and 10 share the not-viewed layout; 2 names participants and 10
                        // names executors in the caption.
                        if ((int) item.getTag() == 2) {
                            textView.setText("参与人员未查看该消息(" + item.getData() + ")");
                        } else {
                            textView.setText("执行人未查看该消息(" + item.getData() + ")");
                        }
                        helper.setText(R.id.tv_participant_detail_btn, "再次提醒");

                        // The remind-again button appears whenever at least one member has not
                        // viewed; data "0" hides it.
                        if (Integer.parseInt((String) item.getData()) > 0) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_red_ff3254));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_red_ff3254));

                        break;
                    }
                    case 3: //已完成
                    {
                        // 显示帮助按钮
                        helper.setGone(R.id.iv_participant_detail_help, true);
                        // Completed headers use the same expand and collapse labels as the viewed
                        // header.
                        if (expanded) {
                            helper.setText(R.id.tv_participant_detail_btn, "收起");
                        } else {
                            helper.setText(R.id.tv_participant_detail_btn, "展开");
                        }

                        textView.setText("已完成(" + item.getData() + ")");
                        // Completed headers use a lower threshold than the other lists: data "3"
                        // shows the toggle and "2" hides it.
                        if (Integer.parseInt((String) item.getData()) > 2) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_0097ee));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_0097ee));
                        break;
                    }
                    case 4: //未完成
                    {
                        textView.setText("未完成(" + item.getData() + ")");
                        helper.setText(R.id.tv_participant_detail_btn, "催办");
                        // The urge button appears only when the unfinished count is above zero.
                        if (Integer.parseInt((String) item.getData()) > 0) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_red_ff3254));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_red_ff3254));

                        break;
                    }
                    // 签到活动相关
                    case 5: //已签到
                    {
                        Log.e("TAG_SIGNED", textView.getText() + "");
                        // Signed-in headers follow the viewed-header rules: toggle labels from
                        // expanded, and the toggle only above 10 signed.
                        textView.setText("已签到(" + item.getData() + ")");
                        if (expanded) {
                            helper.setText(R.id.tv_participant_detail_btn, "收起");
                        } else {
                            helper.setText(R.id.tv_participant_detail_btn, "展开");
                        }
                        if (Integer.parseInt((String) item.getData()) > 10) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_0097ee));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_0097ee));
                        break;
                    }
                    case 6://未签到
                    {
                        textView.setText("未签到(" + item.getData() + ")");
                        helper.setText(R.id.tv_participant_detail_btn, "签到管理");
                        // The sign-in management button appears only when at least one person has
                        // not signed.
                        if (Integer.parseInt((String) item.getData()) > 0) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_red_ff3254));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_red_ff3254));

                        break;
                    }
                    // 投票相关
                    case 7: //已投票
                    {
                        textView.setText("已投票(" + item.getData() + ")");
                        if (expanded) {
                            helper.setText(R.id.tv_participant_detail_btn, "收起");
                        } else {
                            helper.setText(R.id.tv_participant_detail_btn, "展开");
                        }
                        // Voted headers also show the toggle only when more than 10 have voted.
                        if (Integer.parseInt((String) item.getData()) > 10) {
                            helper.setGone(R.id.tv_participant_detail_btn, true);
                        } else {
                            helper.setGone(R.id.tv_participant_detail_btn, false);
                        }
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_0097ee));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_0097ee));
                        break;
                    }
                    case 8://未投票
                    {
                        textView.setText("未投票(" + item.getData() + ")");
                        // Unvoted headers never show a button, whatever the count.
                        helper.setGone(R.id.tv_participant_detail_btn, false);
                        helper.setBackgroundColor(R.id.participant_view, mContext.getResources().getColor(R.color.color_red_ff3254));
                        roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_red_ff3254));

                        break;
                    }
                }

                // Both views are registered as child clicks, so the caller's child-click listener
                // decides what expand, remind, urge, sign-in management and help do.
                helper.addOnClickListener(R.id.tv_participant_detail_btn)
                        .addOnClickListener(R.id.iv_participant_detail_help);
                break;
            }
            case 2: {
                RoundImageView riv = helper.getView(R.id.riv_participant_detail_person_icon);
                // A person cell shows while the list is expanded or when its tag is not
                // "hideItems". Otherwise the cell's view is set gone, so tagged members stay
                // hidden until the flag turns true and the rows are rebound.
                if (expanded || !("hideItems").equals(item.getTag())) {
                    helper.setGone(R.id.rcl_participant_detail_person, true);
                } else {
                    helper.setGone(R.id.rcl_participant_detail_person, false);
                }

                // Data must be a PersonItem. A state of 0 is passed to the avatar as true and any
                // other state as false; the avatar view decides how that flag is drawn.
                PersonItem personItem = (PersonItem) item.getData();
                helper.setText(R.id.tv_participant_detail_person_name, personItem.name);
                riv.setUserInfo(personItem.iconUrl, personItem.name,
                        personItem.state == 0);
                break;
            }
            case 3: {
                helper.setText(R.id.tv_participant_detail_party_name, ((PartyItem) item.getData()).name);
                helper.setText(R.id.tv_participant_detail_party_detail, ((PartyItem) item.getData()).detail);
                // Status 2 shows the out-of-time label; any other status hides it.
                if (((PartyItem) item.getData()).status == 2) {
                    helper.setGone(R.id.tv_out_of_time, true);
                } else {
                    helper.setGone(R.id.tv_out_of_time, false);
                }
                // Follows the same hiding rule as person cells: shown when expanded or when the
                // tag is not "hideItems".
                if (expanded || !("hideItems").equals(item.getTag())) {
                    helper.setGone(R.id.rcl_participant_detail_party, true);
                } else {
                    helper.setGone(R.id.rcl_participant_detail_party, false);
                }
                break;
            }
        }
    }

    /**
     * Shared by every row. Setting it does not rebind anything, so rows change only after the
     * adapter is notified.
     */
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Payload for type-2 cells; bindItem reads name, iconUrl and state, and does not read
     * personId.
     */
    public static class PersonItem {
        public String personId;
        public String name;
        public String iconUrl;
        public int state;
    }

    /**
     * Payload for type-3 rows; name and detail fill the two text views, and status 2 shows the
     * out-of-time label.
     */
    public static class PartyItem {
        public int status;
        public String name;
        public String detail;
    }
}
