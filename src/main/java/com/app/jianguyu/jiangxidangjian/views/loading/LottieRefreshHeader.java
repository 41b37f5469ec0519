/*
 * Acts as a pull-to-refresh header showing a Lottie animation inflated into this layout. While the
 * user pulls, the pull fraction is folded into a back-and-forth progress value. When refreshing
 * starts the animation plays, and when it finishes the animation is cancelled. The header
 * translates with the content, refuses horizontal drag and ignores the color, state and
 * initialization callbacks.
 */
package com.app.jianguyu.jiangxidangjian.views.loading;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class LottieRefreshHeader extends LinearLayout implements RefreshHeader {


    /**
     * Set once by initView from the only constructor; the setters below rely on it.
     */
    LottieAnimationView animationView;

    public LottieRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // 拉动时会调用多次，该处制作效果
        int tempPercent = (int) Math.floor(percent);
        // Progress falls from 1 to 0 as percent goes from 0 to 1, then rises back over 1 to 2:
        // percent 0.3 gives 0.7, percent 1.3 gives 0.3.
        float localPercent = Math.abs(tempPercent - percent);
        float innerPercent = tempPercent % 2 == 0 ? 1f - localPercent : localPercent;

        animationView.setProgress(innerPercent);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 手指放开时会调用该处，已通过回调setProgress完成
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 释放刷新时会调用一次，刷新动画制作在此处
        animationView.playAnimation();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // 完成刷新时会调用一次，刷新动画结束在此处
        animationView.cancelAnimation();
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout to the header itself, so the lookup below
        // searches the header.
        View view = inflater.inflate(R.layout.loading_lottie, this);

        // 捕获布局中的动画视图
        animationView = view.findViewById(R.id.loading_lottie);
    }

    // 设置动画json文件
    public void setAnimationViewJson(String json){
        // Both overloads hand their argument straight to the animation view's setAnimation.
        animationView.setAnimation(json);
    }

    public void setAnimationViewJson(Animation animation){
        animationView.setAnimation(animation);
    }

}
