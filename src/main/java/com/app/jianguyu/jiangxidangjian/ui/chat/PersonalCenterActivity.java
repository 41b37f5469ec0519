/*
 * Profile page for the user whose id arrives as the userId route extra. initView injects that id
 * and picks which action buttons to show by comparing it with the signed-in user and the friend
 * list. It then builds a CircleFragment tab and an AnswerFragment tab for that user and starts two
 * requests: one appends counts to the tab labels, the other fills the profile header. The buttons
 * open session info, send a friend request, or start a one-to-one chat with that user.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.user.UserCircleAndQaCountBean;
import com.app.jianguyu.jiangxidangjian.bean.user.UserInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.nim.session.activity.MessageInfoActivity;
import com.app.jianguyu.jiangxidangjian.ui.circle.CircleFragment;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.round.RoundTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.ArrayList;

@Route(path = "/base/personalCenter")
public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_organ)
    TextView tvOrgan;
    @BindView(R.id.tv_up_organ)
    TextView tvUpOrgan;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rtv_add_friend)
    RoundTextView rtvAddFriend;
    @BindView(R.id.rtv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Target user's id, filled from the "userId" intent extra by the ARouter inject call in
     * initView. It is null before that call and stays null if the extra is absent.
     */
    @Autowired
    String userId;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_chat_personal;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before any use of userId below, because the field is null until this injection.
        ARouter.getInstance().inject(this);
        // The session-info icon is made visible only when viewing someone else's page.
        if (!UserSession.getInstance().getUserId().equals(userId)) {
            imgBarRight.setVisibility(View.VISIBLE);
        }
        tvBarTitle.setText("个人主页");
        // Friend status is checked synchronously through the NIM FriendService, with no network
        // callback.
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(userId);

        // Three cases: on your own page both buttons are hidden; a friend's page keeps Send
        // Message and hides Add Friend; anyone else's page keeps Add Friend and hides Send
        // Message.
        if (userId.equals(UserSession.getInstance().getUserId())) {
            rtvAddFriend.setVisibility(View.GONE);
            tvSendMsg.setVisibility(View.GONE);
        } else if (isMyFriend) {
            rtvAddFriend.setVisibility(View.GONE);
        } else {
            tvSendMsg.setVisibility(View.GONE);
        }
        // Tabs are built before the count request, because showTabCounts looks up tab views 0 and
        // 1 and appends to their existing text.
        initTabData();
        getTabDataCount();
        getUserQAByUserId();
    }

    @OnClick({R.id.img_back, R.id.img_bar_right,R.id.rtv_add_friend, R.id.rtv_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
                MessageInfoActivity.startActivity(this, userId);
                break;
            case R.id.rtv_add_friend:
                addFriend(userId);
                break;
            case R.id.rtv_send_msg:
                SessionHelper.startP2PSession(this, userId);
                break;
        }
    }

    /**
     * Sends a friend request that the other side must verify, with a fixed note. Success shows a
     * toast and changes the button text to a waiting label; failure and exception both show the
     * same failure toast.
     */
    private void addFriend(String account) {
        VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发起好友验证请求
        String msg = "好友请求附言";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        onAddFriendSuccess((Void) param);
                    }

                    @Override
                    public void onFailed(int code) {
                        // 发送添加好友请求失败
                        ToastUtils.showLongToast(PersonalCenterActivity.this, "发送添加好友失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showLongToast(PersonalCenterActivity.this, "发送添加好友失败");
                    }

                    public void onAddFriendSuccess(Void param) {
                        ToastUtils.showLongToast(PersonalCenterActivity.this, "发送添加好友成功，待对方验证");
                        rtvAddFriend.setText("等待验证");
                    }
                });
    }

    /**
     * Fragment order must match the titles: index 0 is the circle tab and index 1 the Q&A tab,
     * which showTabCounts relies on.
     */
    private void initTabData() {
        String[] title = new String[]{"动态", "问答"};
        CircleFragment circleFragment = CircleFragment.newInstance(userId);
        AnswerFragment answerFragment = AnswerFragment.newInstance(userId);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(circleFragment);
        fragments.add(answerFragment);

        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), pagerTabstrip, pager, fragments);

        pagerTabstrip.setSlidingRatio(0.4F);
        pagerTabstrip.setAllowWidthFull(false);

        adapter.addAllTab(title);
    }

    /**
     * Fetches the user's circle and Q&A counts. A positive count is appended in parentheses, e.g.
     * a circleCount of 3 turns 动态 into 动态(3), while zero leaves the label unchanged. Null data and
     * errors change nothing.
     */
    private void getTabDataCount() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getTabDataNum(userId), new HttpSubscriber<UserCircleAndQaCountBean>(this) {

            @Override
            public void onSuccess(UserCircleAndQaCountBean data) {
                showTabCounts(data);
            }

            public void showTabCounts(UserCircleAndQaCountBean data) {
                if (data != null) {
                    int circleCount = data.getCircleCount();
                    int qaQount = data.getQaCount();
                    if (circleCount > 0) {
                        TextView tvTab = (TextView) pagerTabstrip.getTabView(0);
                        tvTab.setText(tvTab.getText() + "(" + circleCount + ")");
                    }
                    if (qaQount > 0) {
                        TextView tvTab = (TextView) pagerTabstrip.getTabView(1);
                        tvTab.setText(tvTab.getText() + "(" + qaQount + ")");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Fetches the profile for userId with the signed-in user's token and organ id and fills the
     * header. Errors are ignored, leaving the layout's initial text in place.
     */
    private void getUserQAByUserId() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().
                getUserInfoByUserId(UserSession.getInstance().getToken(), UserSession.getInstance().getOrganId(), userId), new HttpSubscriber<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean data) {
                showUserInfo(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showUserInfo(UserInfoBean data) {
                tvBarTitle.setText(String.format("%s个人主页", data.getUserName()));
                tvName.setText(data.getUserName());
                // Unlike the chat drop-down, the parent-unit and phone lines stay visible and show
                // nothing after the label when the field is empty.
                tvOrgan.setText(TextUtils.isEmpty(data.getUnitName()) ? "" : data.getUnitName());
                tvUpOrgan.setText(String.format("上级组织：%s", TextUtils.isEmpty(data.getpUnitName()) ? "" : data.getpUnitName()));
                tvPhone.setText(String.format("联系方式：%s", TextUtils.isEmpty(data.getMobilePhone()) ? "" : data.getMobilePhone()));
                // The third argument is false for sex 1 and true for every other value, including
                // 0.
                civPortrait.setUserInfo(data.getImgPath(), data.getUserName(), data.getSex() == 1 ? false : true);
            }
        });
    }
}
