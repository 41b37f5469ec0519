/*
 * Shows a confirmation screen after a QR-code login. initView sets the header title, hides the
 * confirm button, reads the current user's key and role from the UserSession singleton and then
 * draws the portrait. The back arrow closes the screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.CircleImageView;

public class QrLoginSuccessActivity extends BaseActivity{
    private int userRole;
    private String userKey;
    @BindView(R.id.civ_user_portrait)
    CircleImageView civUserPortrait;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_qrlogin_suc)
    TextView tvQrloginSuc;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_qr_login_success;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("江西党建云");
        tvConfirm.setVisibility(View.GONE);
        // Both values must be read before updateUserPortrait, which uses them in its fallback
        // branch.
        userKey = UserSession.getInstance().getUserKey();
        userRole = UserSession.getInstance().getUserRole();
        updateUserPortrait();
        tvQrloginSuc.setText("登录成功!");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
    /**
     * Uses the cached header bitmap only when the 'userHeaderSuccess' flag is also set; otherwise
     * hands the stored 'userheader' string, the user key and whether the role equals 0 to the
     * portrait view.
     */
    private void updateUserPortrait() {
        String strangeIcon = PrefsUtils.getString2(this, "userheader", "");
        Bitmap bitmap = StringUtils2.getHeaderBitmap(this);
        // Returns without drawing if the portrait view is not bound.
        if (civUserPortrait == null) {
            return;
        }
        if (bitmap != null && PrefsUtils.getBoolean2(this, "userHeaderSuccess", false)) {
            civUserPortrait.setImageBitmap(bitmap);
        } else {
            civUserPortrait.setUserInfo(strangeIcon, userKey, userRole == 0);

        }
    }

}
