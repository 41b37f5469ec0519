/*
 * Lets the user choose whether an activity event needs sign-in and where it takes place, then
 * returns that to the caller. The sign switch drives signOrNot and updateSignZone, which shows one
 * of two location areas: a sign-in area with a picked site and coordinates, or a free-text place.
 * PlaceInfo events, handled on the main thread, fill the sign-in area's text and coordinates.
 * Confirm checks that the visible area's text is not blank and returns the extras with RESULT_OK;
 * otherwise it shows a toast and the screen stays open.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.PlaceInfo;
import com.app.jianguyu.jiangxidangjian.ui.sign.SelectTaskSiteActivity;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuodongSetPlaceAndSignActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.switch_sign)
    SwitchButton switchSign;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_sign_location_detail)
    EditText etSignLocationDetail;
    @BindView(R.id.iv_site_detail)
    ImageView ivSiteDetail;
    @BindView(R.id.tv_select_location)
    TextView tvSelectLocation;
    @BindView(R.id.ll_select_location)
    LinearLayout llSelectLocation;
    @BindView(R.id.et_no_sign_location)
    EditText etNoSignLocation;
    @BindView(R.id.iv_no_sign_location)
    ImageView ivNoSignLocation;
    @BindView(R.id.location_no_sign)
    RelativeLayout locationNoSign;
    @BindView(R.id.ll_sign_location_zone)
    LinearLayout llSignLocationZone;
    @BindView(R.id.ll_no_sign_location_zone)
    LinearLayout llNoSignLocationZone;
    @BindView(R.id.ll_clear_sign_location)
    LinearLayout llClearSingLocation;
    @BindView(R.id.ll_clear_no_sign_location)
    LinearLayout llClearNoSignLocation;
    @BindView(R.id.rl_sign_or_not)
    RelativeLayout rlSignOrNot;

    private boolean signOrNot;
    private Context context;
    /**
     * Passed to startActivityForResult when the site picker is opened. The picked site is applied
     * in onEventMainThread.
     */
    private int requestCode = 1;

    /**
     * Coordinates of the sign-in site. They are 0 until set from the intent or a PlaceInfo event,
     * and are sent back only when sign-in is on.
     */
    private double placeLongitude;
    private double placeLatitude ;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_huodong_set_place_and_sign;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = this;
        tvTitle.setText(R.string.sign_and_set_location);
        //初始化数据
        Intent intent = getIntent();
        // The switch is set before its listener is attached, so updateSignZone is called directly
        // to make the visible area match the starting value.
        signOrNot = intent.getBooleanExtra("sign_or_not",false);
        switchSign.setChecked(signOrNot);
        updateSignZone(signOrNot);

        if (signOrNot){//选择了签到的活动
            placeLongitude = intent.getDoubleExtra("place_longitude",0);
            // The key is place_Latitude with a capital L; the caller and the confirm branch must
            // use the same spelling.
            placeLatitude = intent.getDoubleExtra("place_Latitude",0);
            // huodong_place fills whichever area matches the incoming mode; the other area starts
            // empty.
            etSignLocationDetail.setText(intent.getStringExtra("huodong_place"));
        }else {//选择了不签到的活动
            etNoSignLocation.setText(intent.getStringExtra("huodong_place"));
        }

        //为开关设置监听事件
        switchSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                signOrNot = isChecked;
                updateSignZone(signOrNot);
            }
        });

    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceInfo placeInfo){
       String  siteName = placeInfo.getName();
       placeLongitude = placeInfo.getLongitude();
       placeLatitude = placeInfo.getLatitude();
       etSignLocationDetail.setText(siteName);
    }


    /**
     * Exactly one zone is visible: true shows the sign-in location area and hides the free-text
     * one, and false does the reverse.
     */
    private void updateSignZone(boolean signed){
        if (signed){//签到
            llSignLocationZone.setVisibility(View.VISIBLE);
            llNoSignLocationZone.setVisibility(View.GONE);
        }else {//不签到
            llSignLocationZone.setVisibility(View.GONE);
            llNoSignLocationZone.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back,R.id.rl_sign_or_not, R.id.tv_confirm,
    R.id.ll_select_location,R.id.tv_select_location,R.id.ll_clear_no_sign_location,
            R.id.ll_clear_sign_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //点击了搜索地区 进入搜索地址的界面
            case R.id.ll_select_location:
            case R.id.tv_select_location:
                startActivityForResult(new Intent(this,SelectTaskSiteActivity.class),requestCode);
                break;
            //点击了选择按钮
            case R.id.rl_sign_or_not:
                // Flipping the switch fires its listener, which updates signOrNot and the visible
                // zone, so this branch needs no further work.
                if (signOrNot){
                    switchSign.setChecked(false);
                }else {
                    switchSign.setChecked(true);
                }
                break;
            case R.id.tv_confirm:
                if (signOrNot){//确签到活动
                    // The blank check uses trimmed text, so input of only spaces counts as empty
                    // and the screen stays open with a toast.
                    if (TextUtils.isEmpty(etSignLocationDetail.getText().toString().trim())){
                        ToastUtils.showToastImmediately(context,"你还没有填写详情活动地址,请确认!");
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("sign_or_not",signOrNot);
                        // Coordinates go out as they stand. If the user typed a place without
                        // picking a site, they hold whatever initView read, which is 0 by default.
                        intent.putExtra("place_longitude",placeLongitude);
                        intent.putExtra("place_Latitude",placeLatitude);
                        intent.putExtra("huodong_place",etSignLocationDetail.getText().toString().trim());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }else {//不签到
                    if (TextUtils.isEmpty(etNoSignLocation.getText().toString().trim())){
                        ToastUtils.showToastImmediately(context,"你还没有填写活动地址,请确认!");
                    }else {
                        Intent intent = new Intent();
                        // In no-sign mode only the flag and the place text go back; the
                        // coordinates are not included.
                        intent.putExtra("sign_or_not",signOrNot);
                        intent.putExtra("huodong_place",etNoSignLocation.getText().toString().trim());
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }
                break;
            case R.id.ll_clear_sign_location:
                // Clears only the text; placeLongitude and placeLatitude keep their last values.
                etSignLocationDetail.setText("");
                break;
            case R.id.ll_clear_no_sign_location:
                etNoSignLocation.setText("");
                break;
        }
    }
}
