/*
 * Shows a WebView's full-screen video in a black overlay container laid over the activity's
 * content frame, with a 48dp back bar on top that calls goBack on the WebView. enterFullScreen and
 * exitFullScreen both obtain the container through getVideoContainer, which finds or creates it
 * once and caches it. Exiting removes every child from the container and hides it. While
 * isFullScreen is set, the helper listens for system UI changes and hides the status bar again two
 * seconds after it reappears.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.status.StatusBarUtils;
import com.evverio.component.util.DensityUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FullScreenVideoHelper implements View.OnSystemUiVisibilityChangeListener {

  /**
   * Cached after the first successful lookup; later calls reuse it whatever activity they pass.
   */
  private FrameLayout videoContainer;

  /**
   * Set by enterFullScreen and cleared by exitFullScreen; the visibility listener reads it to
   * decide whether to hide the status bar again.
   */
  private boolean isFullScreen;

  private Subscription subscription;

  /**
   * 获取全屏容器，没有新建一个
   */
  private FrameLayout getVideoContainer(Activity activity) {
    if (videoContainer == null) {
      FrameLayout frameLayout = findContentFrame(activity);
      if (frameLayout == null) {
        return null;
      }
      //先找找看，有没有videoContainer
      frameLayout.setOnSystemUiVisibilityChangeListener(this);
      // A container with this id that is already in the layout is reused, so repeated helpers
      // don't stack overlays.
      videoContainer = (FrameLayout) frameLayout.findViewById(R.id.videoContainer);
      if (videoContainer == null) {
        videoContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        videoContainer.setId(R.id.videoContainer);
        videoContainer.setLayoutParams(params);
        frameLayout.addView(videoContainer);
      }
    }
    return videoContainer;
  }

  /**
   * 进入全屏,
   *
   * @param fullView 全屏显示的内容
   * @return 全屏是否成功
   */
  public boolean enterFullScreen(WebView webView, Activity activity, View fullView) {

    FrameLayout frameLayout = getVideoContainer(activity);
    if (frameLayout != null) {
      frameLayout.setVisibility(View.VISIBLE);

      //添加全屏视频
      fullView.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // The video fills the container; the back bar is added after it, so the bar draws on top.
      frameLayout.addView(fullView);


      //获取自定义返回按钮
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              DensityUtils.dp2px(activity, 48));
      View backView = View.inflate(activity, R.layout.layout_web_video_title, null);
      backView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          webView.goBack();
        }
      });
      backView.setLayoutParams(params);
      frameLayout.addView(backView);

      //隐藏状态栏
      StatusBarUtils.setFullScreenLayout(activity);

      isFullScreen = true;
      return true;
    }
    return false;
  }

  /**
   * 退出全屏
   *
   * @return 找到全屏容器时返回true
   */
  public boolean exitFullScreen(Activity activity) {
    FrameLayout frameLayout = getVideoContainer(activity);
    if (frameLayout != null) {
      isFullScreen = false;
      // Removes both the video view and the back bar added by enterFullScreen.
      frameLayout.removeAllViews();
      frameLayout.setVisibility(View.GONE);
      //恢复状态栏
      StatusBarUtils.resetSystemUiFlags(activity);
      return true;
    }
    return false;
  }

  /**
   * 切换横竖屏
   */
  public void toggleOrientation(Activity activity) {
    if (activity == null) {
      return;
    }
    //手动切换横竖屏
    int orientation = activity.getResources().getConfiguration().orientation;
    // Any orientation other than portrait, including landscape or undefined, switches to portrait.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * 获取显示内容的容器
   */
  private FrameLayout findContentFrame(Activity activity) {
    if (activity == null || activity.getWindow() == null) {
      return null;
    }
    Window window = activity.getWindow();
    // Prefers the android.R.id.content frame and falls back to the decor view; anything that is
    // not a FrameLayout yields null, and getVideoContainer then returns null too.
    ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
    if (content == null) {
      content = (ViewGroup) window.getDecorView();
    }
    if (content != null && content instanceof FrameLayout) {
      return (FrameLayout) content;
    }
    return null;
  }

  /**
   * 状态栏监听
   */
  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    // The status bar counts as visible when the FULLSCREEN flag is clear: visibility 0 passes this
    // test, while any value with SYSTEM_UI_FLAG_FULLSCREEN set is ignored.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {  // 显示了状态栏，进行计时隐藏
      if (isFullScreen && videoContainer != null) {

        // The timer fires after 2 seconds and the callback runs on the main thread, where window
        // flags may be changed.
        subscription = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                  @Override
                  public void call(Long aLong) {
                    // The activity is taken from the container's context, and a finishing activity
                    // is left alone.
                    Activity activity = (Activity) videoContainer.getContext();
                    if (activity != null && !activity.isFinishing()) {
                      StatusBarUtils.setFullScreenLayout(activity);
                    }
                  }
                });
      }
    }
  }
}
