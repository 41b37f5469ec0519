package com.app.jianguyu.jiangxidangjian.ui.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.util.QrCodeUtils;
import com.app.jianguyu.jiangxidangjian.util.ScanDataDecoder;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.google.zxing.WriterException;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.view.CircleImageView;

/***
 * 我的二维码名片
 **/
@Route(path = "/base/myQrCode")
public class MyQrcodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.civ_user_portrait)
    CircleImageView civUserPortrait;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_qr_code)
    ImageView vQrCode;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Copied from UserSession in initView; userName and userSex also feed the portrait fallback in
     * initUserPhoto.
     */
    private String userName, userId;
    private int userSex;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的二维码名片");
        tvConfirm.setVisibility(View.GONE);

        // These reads must come before initUserPhoto and decodeQrCode, since both use the fields
        // filled here.
        userName = UserSession.getInstance().getUserName();
        userId = UserSession.getInstance().getUserId();
        userSex = UserSession.getInstance().getUserSex();
        tvUserName.setText(userName);
        //显示头像
        initUserPhoto();
        //生产二维码
        decodeQrCode();
    }

    private void decodeQrCode() {
        try {
            String userInfo = "dangjian://bussinessCard?userid=" + userId;

            // The QR image holds the encoded text, while cacheText receives the unencoded link.
            String encryText = ScanDataDecoder.encodeText(userInfo);
            //缓存一遍
            ScanDataDecoder.cacheText(userInfo);

            setSelfQrCode(encryText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSelfQrCode(String data) {
        try {
            // A WriterException from QR generation is logged and the view is left unchanged.
            Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(this, data);
            vQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void initUserPhoto() {
        String userHeader = PrefsUtils.getString2(this, "userheader", "");
        Bitmap headerBitmap = StringUtils2.getUserHeaderBitmap(this);
        if (civUserPortrait != null) {
            // The cached bitmap is shown only when it exists and the "userHeaderSuccess" flag is
            // set. Otherwise setUserInfo gets the stored header string, the name and a flag that
            // is true when userSex is 0.
            if (headerBitmap != null && PrefsUtils.getBoolean2(this, "userHeaderSuccess", false)) {
                civUserPortrait.setImageBitmap(headerBitmap);
            } else {
                civUserPortrait.setUserInfo(userHeader, userName, userSex == 0 ? true : false);
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
