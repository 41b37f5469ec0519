/*
 * Screen that shows an exam web page in an RSWebView, with a title bar, a back button and a load
 * progress bar. initView injects the route extras and registers this activity for progress and
 * bridge callbacks. When no url is given, it builds the exam list URL for the current user. invoke
 * handles bridge actions from the page: sharing, hiding or showing the header, and closing. The
 * header actions set isMain, which decides whether back closes the screen or is passed to the
 * page.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.base.BaseActivity;

import org.json.JSONObject;

/**
 * 答题页面
 */
@Route(path = "/base/exam")
public class ExamActivity extends BaseActivity implements RSWebView.WebProcessListener, RSWebView.ProgressListener {

    @Autowired
    String url;
    @Autowired
    String title;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.cl_title)
    ConstraintLayout cl_title;

    /**
     * True while the header is shown; only then does back finish the activity.
     */
    private boolean isMain = true;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection must run before url and title are read below.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebProcessListener(this);
        // When StringUtils2 reports url as empty, the title is replaced too, so any passed title
        // is dropped.
        if (!StringUtils2.isNotEmpty(url)) {
            url = ApiClient.baseUrl + "exam/list/?userId=" + UserSession.getInstance().getUserId();
            title = "答题测试";
        }
        tvBarTitle.setText(title);
        rsWebView.loadUrl(url);
    }

    @Override
    public void invoke(String action, JSONObject body, JSONObject extraInfo, String dispatchId) {
        // A switch on a String throws NullPointerException for a null action. Unknown actions do
        // nothing.
        switch (action) {

            case "app.exam.share":
                try {
                    // body.getString throws JSONException when "url" is missing; it is caught and
                    // printed, and nothing is shared.
                    shareText("考试分享", "", "新的答题测试来了，快来抢答吧：" + body.getString("url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "app.exam.hideHeader":
                // View changes are made on the UI thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // cl_title is null after the view binding is unbound, so it is checked
                        // first.
                        if (cl_title != null) {
                            cl_title.setVisibility(View.GONE);
                        }
                        // From now on back is passed to the page instead of closing the screen.
                        isMain = false;
                    }
                });
                break;

            case "app.exam.tellNativeIsExamIndex":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_title != null) {
                            cl_title.setVisibility(View.VISIBLE);
                        }
                        isMain = true;
                    }
                });
                break;

            case "view.close":
                finish();
                break;

        }
    }

    @OnClick({R.id.img_back})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }

    /**
     * 直接分享文本的方法
     */
    private void shareText(String shareTitle, String subject, String text) {
        // 判断text是否存在，不能为空
        if (text != null && !"".equals(text)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            if (!"".equals(subject) && subject != null) {
                // 设置主题，当分享类型为邮件的时候，就会默认填充名字
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }

            // 设置文本，填充我们要分享的内容
            intent.putExtra(Intent.EXTRA_TEXT, text);

            // 检测shareTitle是否存在，如果存在就默认分享说明的标题取这个值
            if (shareTitle != null && !"".equals(shareTitle)) {
                // With a title the system chooser is shown; otherwise the send intent starts
                // directly.
                startActivity(Intent.createChooser(intent, shareTitle));

            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (isMain) {
            super.onBackPressedSupport();
        } else {
            // Asks the page to go back through its JS bridge with the 'app.exam.back' action.
            rsWebView.loadUrl("javascript:JXRSApi.invoke('app.exam.back')");
            LogUtils.error("aaa", "javascript:JXRSApi.invoke('app.exam.back')");
        }
    }

    @Override
    public void onProgress(WebView webView, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar is hidden only at 100 and shown at every other value.
            progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean onIntercept(String url) {
        // Returns false for every URL.
        return false;
    }
}
