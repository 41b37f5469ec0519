/*
 * Bridges a WebView's chrome events to a WebViewActivity: page progress goes to the
 * WebViewListener, titles go to the activity, and file-input requests from a page open a system
 * image picker. Each picker launch stores the page's callback in one of two fields and starts an
 * activity for result with request code 1 or 2. The activity must then pass that result to
 * onFileChooserResult or onFileChooserAboveLResult. Those methods hand the chosen URI back to the
 * page and clear the field.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.jianguyu.jiangxidangjian.R;

public class FileChooserChromeClient extends WebChromeClient {

    public static int REQUEST_CODE_FILE_CHOOSER = 1;
    public static int REQUEST_CODE_FILE_CHOOSER_L = 2;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * This is the same object as listener, cast in the constructor; it is used to start
     * activities, inflate views and set the title.
     */
    private WebViewActivity activity;
    private WebViewListener listener;
    private View videoLoadingProgressView;

    private View customView;

    /**
     * The listener must be a WebViewActivity, or the cast throws ClassCastException.
     */
    public FileChooserChromeClient(WebViewListener listener) {
        this.listener = listener;
        activity = (WebViewActivity) listener;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once with no parent and reused on every later call.
        if (videoLoadingProgressView == null) {
            videoLoadingProgressView = LayoutInflater.from(activity).inflate(R.layout.video_loading_progress,
                    null);
        }
        return videoLoadingProgressView;
    }

    // 把加载进度交给监听者
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.progressChanged(newProgress);
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }

    /**
     * These openFileChooser overloads are not overrides; all three ignore acceptType and capture
     * and open the same image-only picker.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        launchFileChooser(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        launchFileChooser(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        launchFileChooser(valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        // Returning true tells WebView that the callback is now held here and will receive a value
        // later.
        launchFileChooserAboveL(filePathCallback);
        return true;
    }

    private void launchFileChooser(ValueCallback<Uri> valueCallback) {
        uploadMessage = valueCallback;
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "文件选择"), REQUEST_CODE_FILE_CHOOSER);
    }

    private void launchFileChooserAboveL(ValueCallback<Uri[]> valueCallback) {
        uploadMessageAboveL = valueCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");

        activity.startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER_L);
    }

    /**
     * Does nothing unless a picker is pending; a missing intent or any non-OK result sends null,
     * and the field is cleared so a second call is a no-op.
     */
    public void onFileChooserResult(Intent intent, int resultCode) {
        if (null == uploadMessage)
            return;
        Uri result = intent == null || resultCode != activity.RESULT_OK ? null : intent
                .getData();
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }

    public void onFileChooserAboveLResult(Intent intent, int resultCode) {
        if (null == uploadMessageAboveL)
            return;
        Uri result = intent == null || resultCode != activity.RESULT_OK ? null : intent
                .getData();
        // Only the single URI from getData is forwarded; on cancel an empty array is sent rather
        // than null.
        if (result != null) {
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }
}
