/*
 * Hosts the red-heart points screen: a three-page pager (a task page, a web mall page and a web
 * help page) under a tab strip, plus a header with the user's score, a stage icon and a sign-in
 * button. initView hides the sign-in button and builds the pager, which then calls loadUserInfo.
 * Its response stores userInfo and changzhengName, updates the header and passes the score to the
 * mall page, so the pager must exist before that response arrives. Header clicks open sign-in, the
 * stage map or the score detail screen, and bus events and a request-code-3 result reload the user
 * data.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.NamedSelection;
import com.app.jianguyu.jiangxidangjian.bean.integral.RedHeartOperatorBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class IntegralActivity extends BaseActivity {

    /**
     * Latest user data from loadUserInfo; null until the first response arrives, so the click
     * handlers check it before use.
     */
    private RedHeartOperatorBean.UserInfo userInfo;

    /**
     * Stage name taken from the user data's desc; it selects the header icon and becomes the map
     * page's title.
     */
    private String changzhengName;

    //积分页面
    private IntegralFragment integralFragment;

    //获取一颗红心
    private GetRedHeartFragment redHeartFragment;


    @BindView(R.id.tabStrip)
    DachshundTabLayout tabStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.img_integral_sign)
    ImageView imgIntegralSign;
    @BindView(R.id.iv_changzheng)
    ImageView iv_changzheng;
    @BindView(R.id.tv_integral_point)
    TextView tvIntegralPoint;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Kept hidden until the user data decides whether sign-in should be offered.
        imgIntegralSign.setVisibility(View.INVISIBLE);
        initViewPager();
    }

    private void initViewPager() {
        // Pages are created up front and held in an array, so the adapter returns the same
        // instances that the redHeartFragment and integralFragment fields point to.
        Fragment[] fragments = new Fragment[3];

        //获取一颗红心
        redHeartFragment = new GetRedHeartFragment();
        fragments[0] = redHeartFragment;
        //心灵商城
        integralFragment = IntegralFragment.newInstance(buildMallUrl());
        fragments[1] = integralFragment;

        //使用帮助
        fragments[2] = IntegralFragment.newInstance(buildHelpUrl());

        // With three pages, a limit of 3 covers every other page, so none is destroyed and rebuilt
        // while swiping between them.
        mViewPager.setOffscreenPageLimit(3);

        String[] heart_title = getResources().getStringArray(R.array.integral_heart_title);

        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), heart_title) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });

        tabStrip.setupWithViewPager(mViewPager);

        mViewPager.setVisibility(View.VISIBLE);

        // Called last because the response writes the score into integralFragment, which is
        // created above.
        loadUserInfo();
    }

    private String buildMallUrl() {
        // Mall page URL: the base URL plus score/mall/, with the session phone, uuid, unit id and
        // user id as query parameters.
        String url = ApiClient.baseUrl + "score/mall/?phone=" + UserSession.getInstance().getPhone() +
                "&uuid=" + UserSession.getInstance().getUuid() + "&unitid=" + UserSession.getInstance().getUnitId() + "&userid=" + UserSession.getInstance().getUserId();
        return url;
    }

    //使用帮助
    private String buildHelpUrl() {
        UserSession session = UserSession.getInstance();

        // Help page URL carries only the session phone and uuid.
        String url = ApiClient.baseUrl + "score/heart-help?userPhonenumber=" + session.getPhone() +
                "&uuid=" + session.getUuid();
        return url;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_integral;
    }

    public void loadUserInfo() {
        // Fetches the user's points data for the session phone and uuid on the io scheduler and
        // applies it on the main thread; a failure only shows a 加载失败 toast and leaves the header
        // as it was.
        ApiClient.getInstance().getHttpInterface()
                .getIntegralUserinfo(UserSession.getInstance().getPhone(), UserSession.getInstance().getUuid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedHeartOperatorBean.UserInfo>(this) {
                    @Override
                    public void onSuccess(RedHeartOperatorBean.UserInfo data) {
                        onUserInfoLoaded(data);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(IntegralActivity.this, "加载失败");
                    }

                    public void onUserInfoLoaded(final RedHeartOperatorBean.UserInfo userInfo) {
                        IntegralActivity.this.userInfo = userInfo;

                        // The score is shown with the 个 suffix, so a score of 120 displays as
                        // 120个.
                        tvIntegralPoint.setText(userInfo.getScore() + "个");

                        changzhengName = userInfo.getDesc();

                        updateChangzhengIcon();
                        // The sign-in button shows only when the server's isSign is 1 and the
                        // APP_DAYQD flag is set in the session; if either is missing, it is hidden
                        // again.
                        if (IntegralActivity.this.userInfo.getIsSign() == 1 && UserSession.getInstance().isFlagSet("APP_DAYQD")) {
                            imgIntegralSign.setVisibility(View.VISIBLE);
                        } else {
                            imgIntegralSign.setVisibility(View.INVISIBLE);
                        }

                        // Keeps the mall page's stock in step with the score just loaded.
                        integralFragment.setStock(userInfo.getScore());
                    }
                });
    }

    /**
     * Maps each of the thirteen known stage names to its drawable; any other name leaves the
     * current icon unchanged.
     */
    private void updateChangzhengIcon() {
        switch (changzhengName) {
            case "始发瑞金":
                iv_changzheng.setImageResource(R.drawable.heart_ruijin);
                break;
            case "血战湘江":
                iv_changzheng.setImageResource(R.drawable.heart_xiangjiang);
                break;
            case "遵义会议":
                iv_changzheng.setImageResource(R.drawable.heart_zunyi);
                break;
            case "四渡赤水":
                iv_changzheng.setImageResource(R.drawable.heart_chishui);
                break;
            case "巧渡金沙江":
                iv_changzheng.setImageResource(R.drawable.heart_jinshajiang);
                break;
            case "强渡大渡河":
                iv_changzheng.setImageResource(R.drawable.heart_daduhe);
                break;
            case "飞夺泸定桥":
                iv_changzheng.setImageResource(R.drawable.heart_ludingqian);
                break;
            case "爬雪山":
                iv_changzheng.setImageResource(R.drawable.heart_xueshan);
                break;
            case "懋功会师":
                iv_changzheng.setImageResource(R.drawable.heart_maogong);
                break;
            case "过草地":
                iv_changzheng.setImageResource(R.drawable.heart_caodi);
                break;
            case "激战腊子口":
                iv_changzheng.setImageResource(R.drawable.heart_lazikou);
                break;
            case "大会师":
                iv_changzheng.setImageResource(R.drawable.heart_huishi);
                break;
            case "抵达延安":
                iv_changzheng.setImageResource(R.drawable.heart_yanan);
                break;
        }

    }

    @OnClick(R.id.icon_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.img_integral_sign, R.id.iv_changzheng, R.id.tv_integral_point})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_integral_sign:
                // Sign-in is refused with a toast when the user data has not loaded yet or
                // signState is 1.
                if (userInfo == null || userInfo.getSignState() == 1) {
                    ToastUtils.showToast(this, "您已经签到过了");
                } else {
                    showSignDialog();
                }
                break;

            case R.id.iv_changzheng:
                // Opens the stage map only once a stage name is known; the name serves both as the
                // title query parameter and as the page title.
                if (changzhengName != null) {
                    IntegralWebActivity.start(this, ApiClient.baseUrl + "score/heart-map/?title=" + changzhengName +
                                    "&userPhonenumber=" + UserSession.getInstance().getPhone() +
                                    "&uuid=" + UserSession.getInstance().getUuid(),
                            changzhengName);
                }
                break;

            case R.id.tv_integral_point:
                // Passes score, totalScore and userName to the detail screen as extras, and does
                // nothing before the user data arrives.
                if (userInfo != null) {
                    Intent intent = new Intent(this, HeartDetailActivity.class);
                    intent.putExtra("score", userInfo.getScore());
                    intent.putExtra("totalScore", userInfo.getTotalScore());
                    intent.putExtra("userName", userInfo.getUserName());
                    startActivity(intent);
                }
                break;
        }
    }

    private void showSignDialog() {
        View contentView = View.inflate(this, R.layout.dialog_integral_sign, null);
        // The dialog has close and sign buttons; tapping sign stores the APP_DAYQD flag, which the
        // visibility check in the user-data callback reads on the next reload.
        final BaseDialog dialog = new BaseDialog.Builder(this)
                .setContentView(contentView)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .build();
        contentView.findViewById(R.id.img_sign_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.img_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.getInstance().setFlag("APP_DAYQD");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * EventBus delivers this on the main thread, because the handler touches views and toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntegralEvent(NamedSelection namedSelection) {
        // Three cases: checked only reloads the user data; unchecked and selected is a success,
        // which for APP_DAYQD marks userInfo as signed and shows a toast, then reloads the user
        // data and the task list; unchecked and not selected only shows a failure toast for
        // APP_DAYQD.
        if (!namedSelection.getChecked()) {
            if (namedSelection.getSelected()) {
                if ("APP_DAYQD".equals(namedSelection.getName())) {
                    userInfo.setIsSign(1);
                    ToastUtils.showToast(this, "签到成功");
                }
                loadUserInfo();
                //刷新任务列表
                redHeartFragment.loadTasks();
            } else {
                if ("APP_DAYQD".equals(namedSelection.getName())) {
                    ToastUtils.showToast(this, "签到失败");
                }
            }
        } else {
            loadUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 triggers a reload of the user data; other results are ignored here.
        if (requestCode == 3) {
            loadUserInfo();
        }
    }
}
