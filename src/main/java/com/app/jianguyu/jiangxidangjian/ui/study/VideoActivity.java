/*
 * Plays one video reached through the /base/video route and reports study progress to a presenter
 * over its lifetime. initView first injects the url, title and thumbUrl extras. It then fills the
 * title bar, sets up the player and an optional thumbnail, and starts a study record. onPause and
 * onResume pause and resume that record, and onPause also releases every player.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.learn.presenter.LearnStudyPresenter;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;
import com.bumptech.glide.Glide;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;

@Route(path = "/base/video")
public class VideoActivity extends BaseActivity {
    @Presenter(viewNull = true)
    LearnStudyPresenter learnStudyPresenter;

    @Autowired
    String url;
    @Autowired
    String title;
    @Autowired
    String thumbUrl;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.videoPlayer)
    NewsVideoPlayer videoPlayer;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This must run before the fields below are read, or url, title and thumbUrl are still
        // null.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(title);
        videoPlayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        // An empty or null thumbUrl skips the image load and leaves the thumbnail view as the
        // player set it.
        if (!TextUtils.isEmpty(thumbUrl))
            Glide.with(VideoActivity.this).load(thumbUrl).into(videoPlayer.thumbImageView);
        learnStudyPresenter.startStudy(title, "-2");
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // When JZVideoPlayer.backPress() returns true, the back press is taken as consumed and the
        // activity stays open.
        if (JZVideoPlayer.backPress())
            return;
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        learnStudyPresenter.onPauseStudy();
        // Releasing all players stops and resets playback whenever the activity leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        // Resumes the study record that onPause paused.
        learnStudyPresenter.onResumeStudy();
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
