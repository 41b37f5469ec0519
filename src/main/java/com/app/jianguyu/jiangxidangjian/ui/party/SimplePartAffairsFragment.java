/*
 * Sets up four tappable text views, then asks SimplePartAffairPresenter for the summary data and
 * the count of running exams. The presenter answers through the ListSelectView callbacks, and each
 * one fills one text view. Tapping remind, notice or exam routes to its screen. Tapping scan
 * starts the camera permission flow in SimplePartAffairsCameraPermissions, which reports back
 * through the package-private methods at the end. Those methods forward to the parent fragment, so
 * this fragment must be nested as a child of PartyAffairsFragment.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ListSelectContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.SimplePartAffairPresenter;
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
        // Both requests are made after the views are found, since each callback writes into one of
        // them.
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
                // Scanning goes through the permission helper instead of opening the camera
                // directly; the user's answer comes back through onRequestPermissionsResult.
                SimplePartAffairsCameraPermissions.requestCameraPermission(this);
                break;
        }
    }

    @Override
    public void onItemSelected(MultiItemResult item) {
        // The reminder summary arrives as a MultiItemResult whose data must be a String, or the
        // cast fails.
        tvRemind.setText((String) item.getData());
    }

    @Override
    public void onNamesSelected(List<String> names) {
        // Shows only the first name, so an empty list throws IndexOutOfBoundsException.
        tvNotice.setText(String.format("通知公告：%s", names.get(0)));
    }

    @Override
    public void onPositionSelected(Integer count) {
        // The count of exams now running.
        tvExam.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden: a count of 2 shows "答题竞赛进行中（2）", and a
        // count of 0 hides the view.
        tvExam.setText(String.format("答题竞赛进行中（%s）", count));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to the helper; without this call the permission flow never learns
        // the user's answer.
        SimplePartAffairsCameraPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }

    /** The permission flow's outcomes are the hosting workbench's own: the same scanner, prompts and toast. */
    private PartyAffairsFragment host() {
        // Throws ClassCastException under any other parent type, and getParentFragment returns
        // null when this fragment is not nested.
        return (PartyAffairsFragment) getParentFragment();
    }

    /**
     * This and the next three methods are package-private so the permission helper in this package
     * can call them; each only forwards to the host.
     */
    void openCodeScanner() {
        host().openCamera();
    }

    void showCameraRationale(PermissionRequest request) {
        host().showCameraRationale(request);
    }

    void onCameraPermissionDenied() {
        host().onCameraDenied();
    }

    void onCameraNeverAskAgain() {
        host().onCameraNeverAskAgain();
    }
}
