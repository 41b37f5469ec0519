package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ListSelectContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.SimplePartAffairPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseFragment;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * The simple version's party-affairs home, hosted by PartyAffairsFragment: the reminder summary,
 * the latest notice, the running exams and the code scan (camera permission through
 * SimplePartAffairsCameraPermissions).
 */
public class SimplePartAffairsFragment extends BaseFragment<SimplePartAffairPresenter> implements
        ListSelectContract.ListSelectView, View.OnClickListener {

    TextView tvRemind;
    TextView tvNotice;
    TextView tvExam;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_simple_part_affairs;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvRemind = rootView.findViewById(R.id.tv_remind);
        tvNotice = rootView.findViewById(R.id.tv_notice);
        tvExam = rootView.findViewById(R.id.tv_exam);
        tvRemind.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
        tvExam.setOnClickListener(this);
        rootView.findViewById(R.id.tv_scan).setOnClickListener(this);
        mPresenter.loadSimplePartData();
        mPresenter.getGoingTitleCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remind:
                ARouter.getInstance().build("/base/activityRemind").navigation();
                break;
            case R.id.tv_notice:
                ARouter.getInstance().build("/base/noticeList").withBoolean("isMine", false).navigation();
                break;
            case R.id.tv_exam:
                ARouter.getInstance().build("/base/exam").navigation();
                break;
            case R.id.tv_scan:
                SimplePartAffairsCameraPermissions.requestCameraPermission(this);
                break;
        }
    }

    @Override
    public void onItemSelected(MultiItemResult item) {
        tvRemind.setText((String) item.getData());
    }

    @Override
    public void onNamesSelected(List<String> names) {
        tvNotice.setText(String.format("通知公告：%s", names.get(0)));
    }

    @Override
    public void onPositionSelected(Integer count) {
        // The count of exams now running.
        tvExam.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvExam.setText(String.format("答题竞赛进行中（%s）", count));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SimplePartAffairsCameraPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }

    void openCodeScanner() {
        ARouter.getInstance().build("/base/codeScan").navigation();
    }

    void showCameraRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("需要相机权限，用于扫描二维码")
                .show();
    }

    void onCameraPermissionDenied() {
        ToastUtils.showToast(getContext(), "拒绝相机权限将无法开启二维码扫描功能");
    }

    void onCameraNeverAskAgain() {
        new AlertDialog.Builder(getContext())
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .setMessage("您已经禁止了相机权限,是否现在去开启")
                .show();
    }
}
