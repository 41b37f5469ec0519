/*
 * Shows two grids of users for one activity: those who have voted and those who have not, each
 * under a heading with its count. newInstance packs the isMZPY string and the activity id into the
 * arguments, and initView reads them back into filter and activityId before either list is set up,
 * because every request sends those two fields. Each setup method attaches a five-column grid with
 * its own adapter, then calls loadVoteUsers with a type code. The callback uses that code to
 * decide which heading and adapter to fill. The two requests are independent, so either list may
 * be filled first.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivitySignBean;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;

/**
 * 显示活动的已投票和未投票成员
 */

public class JiangTouVoteStateFragment extends BaseFragment {
    @BindView(R.id.tv_voted_num)
    TextView tvVotedNum;
    @BindView(R.id.rv_voted)
    RecyclerView rvVoted;
    @BindView(R.id.tv_unvote_num)
    TextView tvUnvoteNum;
    @BindView(R.id.rv_unvote)
    RecyclerView rvUnvote;
    /**
     * 活动id
     */
    private int activityId;
    /**
     * Value passed under the "isMZPY" argument key; it is sent unchanged as the last parameter of
     * every vote-list request.
     */
    private String filter;
    private VoteUserAdapter votedAdapter;
    private VoteUserAdapter unvotedAdapter;


    /**
     * The keys "isMZPY" and "activityId" must match the ones initView reads. A key renamed on one
     * side leaves filter null or activityId 0.
     */
    public static JiangTouVoteStateFragment newInstance(String isMZPYUser, int activityId) {
        JiangTouVoteStateFragment fragment = new JiangTouVoteStateFragment();
        Bundle args = new Bundle();
        args.putString("isMZPY", isMZPYUser);
        args.putInt("activityId", activityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_jiangtou_vote_state;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Read before the two setup calls below, because each setup call starts a request that
        // reads activityId and filter at once.
        filter = getArguments().getString("isMZPY");
        activityId = getArguments().getInt("activityId");

        setupVotedList();
        setupUnvotedList();
    }

    /**
     * 初始化已投票的rv
     */
    private void setupVotedList() {
        // With nested scrolling off, this grid does not take part in a parent's nested scroll. The
        // grid layout places five users per row.
        rvVoted.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rvVoted.setLayoutManager(gridLayoutManager);
        votedAdapter = new VoteUserAdapter();
        rvVoted.setAdapter(votedAdapter);

        // Type 2 asks for voted users. votedAdapter must already be assigned, since the callback
        // writes into it.
        loadVoteUsers(2);
    }

    /**
     * 初始化未投票的rv
     */
    private void setupUnvotedList() {
        rvUnvote.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rvUnvote.setLayoutManager(gridLayoutManager);
        unvotedAdapter = new VoteUserAdapter();
        rvUnvote.setAdapter(unvotedAdapter);

        // Type 1 asks for unvoted users; the reply fills tvUnvoteNum and unvotedAdapter.
        loadVoteUsers(1);
    }

    /**
     * 获取已投票/未投票的列表
     * @param type 1-未投票，2-已投票
     */
    private void loadVoteUsers(int type) {
        // Requests page 1 with a page size of 1000, so a single call asks for up to 1000 users of
        // this type. The id is sent as a string, for example 57 becomes "57".
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getVoteUserList(activityId + "", type, 1, 1000, filter), new HttpSubscriber<ActivitySignBean>(getActivity()) {
            @Override
            public void onSuccess(ActivitySignBean data) {
                showVoteResult(data);
            }

            @Override
            public void onError(Throwable e) {
                // The fragment may be detached when the failure arrives; getActivity() then
                // returns null and the toast is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), type == 2 ? "获取已投票名单失败" : "获取未投票名单失败", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 显示投票人数和名单
             */
            public void showVoteResult(ActivitySignBean data) {
                // type is the captured argument of loadVoteUsers, so each reply updates only the
                // list it was requested for; any type other than 1 or 2 updates nothing. For
                // example, a type-2 reply with total 12 sets the heading to "已投票(12)".
                if (type == 2) {
                    tvVotedNum.setText("已投票(" + data.getTotal() + ")");
                    // setNewData replaces the adapter's whole data set rather than appending to
                    // it.
                    votedAdapter.setNewData(data.getList());
                } else if (type == 1) {
                    tvUnvoteNum.setText("未投票(" + data.getTotal() + ")");
                    unvotedAdapter.setNewData(data.getList());
                }
            }
        });
    }

    /**
     * Turns each UserBean into one item_jiangtou_vote_state cell showing an avatar and a name.
     * Being static, it holds no reference to the fragment.
     */
    private static class VoteUserAdapter extends BaseQuickAdapter<ActivitySignBean.UserBean, BaseViewHolder> {

        public VoteUserAdapter() {
            super(R.layout.item_jiangtou_vote_state);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivitySignBean.UserBean item) {
            ImageView ivUserHead = helper.getView(R.id.iv_user_head);
            // Glide loads the avatar from the user's path and shows the default user header icon
            // if the load fails.
            Glide.with(ivUserHead.getContext()).load(item.getPath()).apply(new RequestOptions().error(
                    R.drawable.icon_default_header_user)).into(ivUserHead);
            helper.setText(R.id.tv_user_name, item.getUser_name());
        }
    }
}
