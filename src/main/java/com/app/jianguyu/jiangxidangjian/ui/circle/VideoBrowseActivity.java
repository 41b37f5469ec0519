/*
 * Shows one video full screen, optionally zooming in from the tapped thumbnail's bounds and
 * zooming back out on close. startActivity packs the bounds and both URLs into the Intent.
 * initView injects them, then either animates the thumbnail and starts playback when the animation
 * ends, or starts playback at once. A long press offers sharing, or saving through the presenter,
 * whose saveSuc or saveFail hides the loading dialog. Whether rect is null decides both the entry
 * and the exit transition.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleShareBean;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.VideoBrowseContract;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.PhotoBrowerPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.video.CircleVideoPlayer;
import com.bumptech.glide.Glide;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.RxTimer;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.photo.GalleryPhotoView;

import java.util.LinkedHashMap;

import rx.functions.Action1;

@Route(path = "/base/videoBrowse")
public class VideoBrowseActivity extends BaseActivity<PhotoBrowerPresenter>implements VideoBrowseContract.VideoBrowseView {

    @BindView(R.id.videoplayer)
    CircleVideoPlayer videoPlayer;

    @BindView(R.id.photoView)
    GalleryPhotoView photoView;

    @BindView(R.id.v_background)
    View blackBackground;

    @Autowired
    Rect rect;

    @Autowired
    String thumbUrl;

    @Autowired
    String videoUrl;

    private TextDialogLoading loading;

    /**
     * A null view sends no "rect" extra, so the screen opens without the zoom animation.
     */
    public static void startActivity(Activity from, View v, String videoUrl, String thumbUrl) {
        Intent i = new Intent(from, VideoBrowseActivity.class);
        if (v != null) {
            Rect r;
            // ImageViews use PhotoBrowseActivity.getViewRect. Other views take their window
            // position plus their size, so a 300x150 view at (40, 200) gives Rect(40, 200, 340,
            // 350).
            if (v instanceof ImageView) {
                r = PhotoBrowseActivity.getViewRect(((ImageView) v));
            } else {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                r = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            }
            i.putExtra("rect", r);
        }

        i.putExtra("thumbUrl", thumbUrl);
        i.putExtra("videoUrl", videoUrl);
        from.startActivity(i);
        // Zero animations keep a system transition from playing over the custom zoom.
        from.overridePendingTransition(0, 0);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because rect, thumbUrl and videoUrl stay null until it runs.
        ARouter.getInstance().inject(this);
        if (rect != null) {
            // The player is hidden while the thumbnail zooms in, and playback starts only when the
            // enter animation ends.
            videoPlayer.setVisibility(View.INVISIBLE);
            Glide.with(this).load(thumbUrl).into(photoView);
            photoView.animateIn(rect, new GalleryPhotoView.OnEnterAnimEndListener() {
                @Override
                public void onEnterAnimEnd() {
                    photoView.setVisibility(View.INVISIBLE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    startVideoView();
                }
            });
        } else {
            photoView.setVisibility(View.INVISIBLE);
            startVideoView();
        }
    }

    private void startVideoView() {
        // The player receives an array made of a URL map and a flag, and the map holds the video
        // URL under "URL_KEY_DEFAULT" as its only entry.
        LinkedHashMap map = new LinkedHashMap();
        map.put("URL_KEY_DEFAULT", videoUrl);
        Object[] dataSourceObjects = new Object[]{map, true};
        videoPlayer.setUp(dataSourceObjects, 0, 0, "");
        // loading is created only here, so the save option that uses it needs playback to have
        // been set up first.
        loading = new TextDialogLoading(this);

        videoPlayer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(videoUrl);
                return false;
            }
        });
        videoPlayer.startVideo();
        if (!TextUtils.isEmpty(thumbUrl)) {
            // The player's thumbnail is loaded only when a thumbnail URL was given.
            Glide.with(this).load(thumbUrl).into(videoPlayer.thumbImageView);
        }
    }

    private void showLongClickDialog(final String url) {
        new BaseDialog.Builder(this)
                .fullWidth()
                .setGravity(Gravity.BOTTOM)
                .setContentView(R.layout.dialog_select_pic)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // Share sends the URL and thumbnail to "/base/shareSelection" with both
                        // numbers set to 0. Save shows loading and asks the presenter to save with
                        // fromLongClick true. Cancel only falls through to the dismiss.
                        switch (v.getId()) {
                            case R.id.tv_select_video:
                                CircleShareBean circleShareBean = new CircleShareBean(url,
                                        thumbUrl,
                                        0,
                                        0);
                                ARouter.getInstance().build("/base/shareSelection")
                                        .withParcelable("circleShare", circleShareBean)
                                        .navigation();
                                break;
                            case R.id.tv_select_pic:
                                // This dialog is dismissed in saveSuc or saveFail.
                                loading.showLoading();
                                mPresenter.save(url, true);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .setText(R.id.tv_select_video, "发送给朋友")
                .setText(R.id.tv_select_pic, "保存视频")
                .show();
    }


    private void pauseVideo() {
        // For any currentState other than 5, the start button is clicked so that the player's own
        // click logic handles the change.
        if (videoPlayer.currentState != 5) {
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The thumbnail is shown before all videos are released, so the view still has an image.
        videoPlayer.thumbImageView.setVisibility(View.VISIBLE);
        pauseVideo();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_video_browse;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    public void saveSuc(String url, boolean fromLongClick) {
        loading.hideLoading();
        final BaseDialog dialog = new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setContentView(R.layout.dialog_save_suc).build();
        dialog.show();
        // This dialog cannot be cancelled by the user, and a timer tied to this activity closes it
        // after 1000 ms.
        RxTimer.runDelayedOnMain(1000, this, new Action1<Long>() {
            @Override
            public void call(Long v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void saveFail(boolean fromLongClick) {
        loading.hideLoading();
        ToastUtils.showToast(this, "视频保存失败");
    }

    @Override
    public void finish() {
        // Without a rect there is nothing to zoom back to, so the activity closes through
        // oldFinish with a fade. Otherwise the photo view replaces the player and animates into
        // rect, and the activity closes when that animation ends.
        if (rect == null) {
            super.oldFinish();
            overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
        } else {
            photoView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);
            photoView.animateOut(rect, blackBackground, new GalleryPhotoView.OnExitAnimEndListener() {
                @Override
                public void onExitAnimEnd() {
                    // This calls the base finish rather than this override, so the exit animation
                    // does not start again.
                    VideoBrowseActivity.super.finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
