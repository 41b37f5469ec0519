/*
 * Builds the party-affairs menu grid from a mixed list of section titles and three kinds of
 * function tiles, and routes taps on those tiles to other screens. The list starts empty and is
 * filled through the base adapter. The span lookup gives titles a whole row while tiles share one.
 * bindItem shows each tile's name, an icon found from its code by ResourceUtils and, for the third
 * kind, a badge count. The click listener switches on the same item types and navigates by ARouter
 * path or by explicit Intent; it reads signInfo, so setSignInfo must be called before a sign-in
 * tile is tapped for that value to be passed on.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchResultBean;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.nim.unitstructure.UnitStructureActivity;
import com.app.jianguyu.jiangxidangjian.ui.branch.BranchSummaryActivity;
import com.app.jianguyu.jiangxidangjian.ui.plugin.DahuaPlugin;
import com.app.jianguyu.jiangxidangjian.ui.task.MineTaskActivity;
import com.app.jianguyu.jiangxidangjian.util.ResourceUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.util.ContextUtils;

import java.util.ArrayList;

public class PartAffairAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Types 2, 3 and 4 share one tile layout and differ only in bean class and click target; type
     * 1 uses the section title layout.
     */
    public PartAffairAdapter() {
        super(new ArrayList<MultiItemEntity>(0));
        // 标题
        addItemType(1, R.layout.item_branch_title);
        // 组织生活
        addItemType(2, R.layout.item_party_affair_moudle);
        // 学习教育
        addItemType(3, R.layout.item_party_affair_moudle);
        // 其他
        addItemType(4, R.layout.item_party_affair_moudle);

        //标题占满一行
        setSpanSizeLookup(new SpanSizeLookup() {

            // Type 1 returns 4 spans and every other type returns 1. In a 4-column grid a title
            // gets its own row and tiles sit four to a row.
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int count = 0;
                switch (getData().get(i).getItemType()) {
                    case 1:
                        count = 4;
                        break;
                    default:
                        count = 1;
                        break;
                }
                return count;
            }
        });
        /**
         * 菜单点击事件
         */
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Each tile type must be backed by its matching bean (2 OrginBean, 3 StudyBean, 4
                // OtherBean), or the cast throws. Type 1 titles have no case here, so tapping a
                // title does nothing.
                MultiItemEntity itemEntity = getItem(i);
                switch (itemEntity.getItemType()) {
                    case 3: {
                        BranchResultBean.StudyBean studyBean = (BranchResultBean.StudyBean) itemEntity;
                        // Study tiles open the learning screen and pass the tile's channel code as
                        // funCode along with its id.
                        ARouter.getInstance().build("/base/leanEducation")
                                .withString("funCode", studyBean.getChannelCode())
                                .withString("id", studyBean.getId())
                                .navigation();
                        break;
                    }
                    case 4: {
                        BranchResultBean.OtherBean otherBean = (BranchResultBean.OtherBean) itemEntity;
                        // A switch on a String calls hashCode on it, so a null function code
                        // throws NullPointerException. An unknown code falls to default, which
                        // opens the organizational-life screen with the tile's tagId.
                        switch (otherBean.getFunCode()) {
                            case "WORKTASK":
                                mContext.startActivity(new Intent(mContext, MineTaskActivity.class));
                                break;
                            case "DANGMAP":
                                ARouter.getInstance().build("/base/map").navigation();
                                break;
                            case "PARTYJYXC": // 意见箱
                                ARouter.getInstance().build("/base/suggest")
                                        .withInt("tagId", otherBean.getTagId())
                                        .navigation();
                                break;
                            case "EXAMINATION": // 党建考试
                                ARouter.getInstance().build("/base/exam").navigation();
                                break;
                            case "PARTYCOAST": // 党费
                                // The dues tile picks its screen from the session flag: the
                                // post-based payment route when the flag is true, otherwise the
                                // plain payment screen titled with the tile's name.
                                if (UserSession.getInstance().isPaymentWithPost()) {
                                    ARouter.getInstance().build("/base/paymentWithPost").navigation();
                                } else {
                                    ARouter.getInstance().build("/base/payment")
                                            .withString("title", otherBean.getFunName())
                                            .navigation();
                                }
                                break;
                            case "PARTYNOTICE": // 通知公告
                                ARouter.getInstance().build("/base/noticeList")
                                        .withBoolean("isMine", false)
                                        .navigation();
                                break;
                            case "PARTYMEMBERMANA": // 人员管理
                                ARouter.getInstance().build("/base/memberManager").navigation();
                                break;
                            case "HJXUANJU": //换届选举
                                ARouter.getInstance().build("/base/replacement").navigation();
                                break;
                            case "PARTYBIRTH": // 生日提醒
                                ARouter.getInstance().build("/base/birthDay").navigation();
                                break;
                            case "HEARTTOHEART": // 心连心
                                ARouter.getInstance().build("/base/heartToHeartList").navigation();
                                break;
                            case "ORGINSTRUCTURE"://组织结构
                                // Opens the structure screen for the logged-in user's unit taken
                                // from UserSession, with type 3 and the tile name as its title.
                                Intent intentStruc = new Intent(mContext, UnitStructureActivity.class);
                                intentStruc.putExtra("unitId", UserSession.getInstance().getUnitId());
                                intentStruc.putExtra("type", 3);
                                intentStruc.putExtra("title", otherBean.getFunName());
                                mContext.startActivity(intentStruc);
                                break;
                            // Both sign-in codes open the same manager and pass the signInfo
                            // field; if setSignInfo was never called, null is passed.
                            case "QIANDAOMANA":
                            case "QIANDAOOPER":
                                // 签到
                                ARouter.getInstance().build("/base/signManager")
                                        .withParcelable("signInfo", signInfo)
                                        .navigation();
                                break;
                            case "LA_BMLD": {
                                // 保密留档
                                DahuaPlugin.openRecordActivity(ContextUtils.getActivity(view.getContext()));
                                // After the record screen opens, the badge count is cleared
                                // locally and only this row is rebound. bindItem then sees a count
                                // of 0 and hides the badge without reloading the list.
                                otherBean.setCount(0);
                                notifyItemChanged(i);
                                break;
                            }
                            case "BXGANCHAO":
                                mContext.startActivity(new Intent(mContext, BranchSummaryActivity.class));
                                break;
                            // These four codes take the same route as default: each opens the
                            // organizational-life screen keyed by the tile's tagId.
                            case "ORGINLIVE_FUN":
                                ARouter.getInstance().build("/base/newOrganizeLife")
                                        .withInt("tagId", otherBean.getTagId())
                                        .navigation();
                                break;
                            case "VOLUNTEER":
                                ARouter.getInstance().build("/base/newOrganizeLife")
                                        .withInt("tagId", otherBean.getTagId())
                                        .navigation();
                                break;
                            case "THEMEEDUACT":
                                ARouter.getInstance().build("/base/newOrganizeLife")
                                        .withInt("tagId", otherBean.getTagId())
                                        .navigation();
                                break;
                            case "CARECHILDREN":
                                ARouter.getInstance().build("/base/newOrganizeLife")
                                        .withInt("tagId", otherBean.getTagId())
                                        .navigation();
                                break;
                            default:
                                ARouter.getInstance().build("/base/newOrganizeLife")
                                        .withInt("tagId", otherBean.getTagId())
                                        .navigation();
                                break;
                        }
                        break;
                    }
                    // Organizational-life tiles always open the same screen and differ only by
                    // their tagId.
                    case 2: {
                        BranchResultBean.OrginBean organizeLifeBean = (BranchResultBean.OrginBean) itemEntity;
                        ARouter.getInstance().build("/base/newOrganizeLife")
                                .withInt("tagId", organizeLifeBean.getTagId())
                                .navigation();
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    /**
     * Binds by item type with the same bean casts as the click handler. Study tiles look up their
     * icon by channelCode; the other tile types use funCode.
     */
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1: {
                // Title rows must be MultiItemResult instances whose data is the heading String.
                String title = (String) ((MultiItemResult) item).getData();
                helper.setText(R.id.tv_title, title);
                break;
            }
            case 2: {
                // 组织生活
                BranchResultBean.OrginBean organizeLifeBean = (BranchResultBean.OrginBean) item;
                helper.setText(R.id.tv_title, organizeLifeBean.getFunName());
                helper.setImageResource(R.id.img_title, ResourceUtils.getDrawableId(mContext, organizeLifeBean.getFunCode()));
                break;
            }
            case 3: {
                // 学习教育
                BranchResultBean.StudyBean studyBean = (BranchResultBean.StudyBean) item;
                helper.setText(R.id.tv_title, studyBean.getName());

                helper.setImageResource(R.id.img_title, ResourceUtils.getDrawableId(mContext, studyBean.getChannelCode()));
                break;
            }
            case 4: {
                BranchResultBean.OtherBean otherBean = (BranchResultBean.OtherBean) item;
                helper.setText(R.id.tv_title, otherBean.getFunName());
                // Only a positive count shows the badge, e.g. 3 displays "3". A count of zero or
                // less hides it, which is how clearing the count after a tap removes the badge.
                if (otherBean.getCount() > 0) {
                    helper.setVisible(R.id.rtv_count, true).setText(R.id.rtv_count, otherBean.getCount() + "");
                } else {
                    helper.setVisible(R.id.rtv_count, false);
                }
                helper.setImageResource(R.id.img_title, ResourceUtils.getDrawableId(mContext, otherBean.getFunCode()));
                break;
            }
        }
    }

    /**
     * Sign-in info that setSignInfo stores; the adapter reads it only when a sign-in tile is
     * tapped.
     */
    SignInfo signInfo;

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
