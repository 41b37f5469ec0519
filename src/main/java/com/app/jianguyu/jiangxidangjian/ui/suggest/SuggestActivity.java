/*
 * Collects a free-text suggestion and submits it through `ApiClient`'s office interface. Users of
 * one specific unit can also attach a set of target organizations. Tapping the selection row opens
 * `PartyContactActivity`, and its result fills `selUnitIds` and `selUnitNames` and updates the
 * summary row. The confirm button runs `validityCheck`, which calls `insertInfoCongress` only when
 * both checks pass. On success the screen clears a session notify key, posts a `Label` event so
 * listeners reload, and closes; on failure it stays open with the text kept.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.Label;
import com.app.jianguyu.jiangxidangjian.bean.party.UserListBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyContactActivity;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.netease.nim.uikit.common.http.HttpSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 建议件
 *
 */

@Route(path = "/base/addSuggest")
public class SuggestActivity extends BaseActivity {

    /**
     * The text is read twice: once in `validityCheck` and again when building the request. It is
     * cleared only after a successful submit.
     */
    @BindView(R.id.et_suggest)
    EditText et_suggest;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.rl_goto_select)
    RelativeLayout rlGotoSelect;
    @BindView(R.id.ll_suggester_zone)
    LinearLayout llSuggesterZone;
    @BindView(R.id.tv_selected_org_name)
    TextView tvSelectedOrgName;

    /**
     * Request code for the organization picker; `onActivityResult` ignores results that carry any
     * other code.
     */
    private static final int SELECT_ORGANIZE = 1;
    private ArrayList<UserListBean> selMemList = new ArrayList<>();

    /**
     * True only after a picker result whose first id is non-empty; it decides whether the previous
     * choice is sent back to the picker.
     */
    private boolean hasSelectOrg;
    private boolean isJiangtou;
    /**
     * Comma-separated ids exactly as the picker returned them; they are converted to semicolons
     * only when the request is built.
     */
    private String selUnitIds;
    private String selUnitNames;
    private String[] split;
    private String unitName;
    private String unitId;

    private Context mContext;
    private String[] unitIds;


    private TextDialogLoading loading;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
        tvBarTitle.setText("建言献策");
        loading = new TextDialogLoading(this);
        loading.setLoadingText("提交中...");
        unitName = UserSession.getInstance().getUnitName();
        unitId = UserSession.getInstance().getUnitId();
        // The suggester row is shown only when the session unit code equals this fixed code. For
        // everyone else the row is hidden, `selUnitIds` stays null, and the submit sends null for
        // the ids.
        isJiangtou = "A0052D".equals(UserSession.getInstance().getUnitCode());
        llSuggesterZone.setVisibility(isJiangtou? View.VISIBLE : View.GONE);


    }

    @OnClick({R.id.bt_confirm, R.id.img_back, R.id.rl_goto_select})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_confirm:
                // Validation and submit run only when `ClickUtils.isFastClick` returns false,
                // which adds to the debouncing listener the binding already installs.
                if (!ClickUtils.isFastClick()) {
                    validityCheck();
                }
                break;
            case R.id.rl_goto_select:
                Intent intent = new Intent(mContext, PartyContactActivity.class);
                intent.putExtra("oriUnitID", unitId);
                intent.putExtra("oriUnitName", unitName);
                intent.putExtra("selType", "upSelf");
                // The earlier ids and names go back to the picker only after a non-empty
                // selection; a cleared selection starts the picker without them.
                if (hasSelectOrg) {
                    intent.putExtra("selUnitIds", selUnitIds);
                    intent.putExtra("selUnitNames", selUnitNames);
                }
                startActivityForResult(intent, SELECT_ORGANIZE);
                break;
        }
    }


    /**
     * Checks run in order: empty text first, then emoji. The first failure shows a toast and
     * returns before any network call is made.
     */
    private void validityCheck() {
        if (!StringUtils2.isNotEmpty(et_suggest.getText().toString())) {
            ToastUtils.showLongToast(this, "请输入内容");
            return;
        }
        if (StringUtils2.containsEmoji(et_suggest.getText().toString())) {
            ToastUtils.showLongToast(this, "暂不支持表情符号,无法提交");
            return;
        }
        insertInfoCongress();
    }

    private void insertInfoCongress() {
        loading.showLoading();
        // Empty or null ids are sent as null; otherwise commas become semicolons, so "a,b,c" is
        // sent as "a;b;c". The loading dialog is shown before the call and hidden in both
        // callbacks.
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                .insertSelective(et_suggest.getText().toString(), TextUtils.isEmpty(selUnitIds)? null: selUnitIds.replaceAll(",", ";")), new HttpSubscriber<String>(mContext, "") {
            @Override
            public void onSuccess(String o) {
                showSubmitSuccess(o);
            }
            @Override
            public void onError(Throwable throwable) {
                loading.hideLoading();
                ToastUtils.showLongToast(mContext, "提交失败");
            }

            // Hides the dialog, clears the input, and clears the session notify key. It then posts
            // `Label(null)` so subscribers such as `SuggestDetailActivity` reload their lists, and
            // finally finishes this screen.
            public void showSubmitSuccess(String ret) {
                ToastUtils.showLongToast(mContext, "提交成功");
                loading.hideLoading();
                et_suggest.setText("");
                UserSession.getInstance().clearNotify("APP_XX_JYXC");
                EventBus.getDefault().post(new Label(null));
                finish();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and `RESULT_OK` must match; a cancelled picker leaves the previous
        // selection untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_ORGANIZE) {
            if (data != null) {
                selUnitIds = data.getStringExtra("selunitID");
                selUnitNames = data.getStringExtra("selunitName");
                // For "u1,u2" the split has length 2, so the row reads "已选2个组织" in blue. For ""
                // the split is [""], so the empty first entry sends control to the reset branch.
                split = selUnitIds.split(",");
                if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                    hasSelectOrg = true;
                    tvSelectedNum.setTextColor(getResources().getColor(R.color.colorBlue));
                    tvSelectedNum.setText("已选" + split.length + "个组织");
                    tvSelectedOrgName.setVisibility(View.VISIBLE);
                    tvSelectedOrgName.setText(selUnitNames);
                } else {
                    // Resets the row to its unselected look so that the next picker launch does
                    // not pass stale ids.
                    hasSelectOrg = false;
                    tvSelectedNum.setTextColor(getResources().getColor(R.color.center_color));
                    tvSelectedNum.setText("请选择");
                    tvSelectedOrgName.setVisibility(View.GONE);
                }
            }
        }
    }
}
