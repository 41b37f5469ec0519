/*
 * Lets the user dictate or type text, save it as a named text file, upload it and register it as a
 * library document. Dictation starts only after the record-audio permission is granted, and each
 * piece that arrives through voiceSuc is appended to the editor. Saving asks for a file name in a
 * dialog, writes the text to app-specific external storage, and hands the file to OssFileTransfer
 * together with handler. When handler receives message 0, it builds the document record from the
 * shared file field and posts it to the server; success closes the screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.lib.ImportDocument;
import com.app.jianguyu.jiangxidangjian.common.UserInfoManager;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.VoiceContract;
import com.app.jianguyu.jiangxidangjian.ui.library.presenter.VoiceImportPresenter;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.google.gson.Gson;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/base/libVoiceImport")
@RuntimePermissions
public class VoiceImportActivity extends BaseActivity implements VoiceContract.View2 {

    @BindView(R.id.et_voice)
    EditText et_voice;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @Presenter
    VoiceImportPresenter voiceImportPresenter;
    /**
     * Set in initView and used as the context for the permission dialogs, the denial toast and the
     * settings intent.
     */
    private Context mContext;
    /**
     * Name field of the most recent save dialog. It is reassigned each time showSaveDialog runs
     * and is read by that dialog's confirm button.
     */
    EditText et_file_name;
    /**
     * Last text file written by savaFile. handler reads it when the upload reports back, so a
     * later save replaces what that callback describes.
     */
    private File file;
    /**
     * Name typed in the dialog, without extension; savaFile appends .txt.
     */
    private String fileName;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
    }


    @OnClick({R.id.tv_close, R.id.tv_save,R.id.iv_voice})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_save:
            // Only exactly empty text is refused; text made of spaces goes on to the save dialog.
            if ("".equals(et_voice.getText().toString())) {
                ToastUtils.showLongToast(this, "文档不得为空");
            } else {
               showSaveDialog();
            }
                break;
            case R.id.iv_voice:
                // Hides the tip, then asks for the record-audio permission; the annotated methods
                // further down decide what happens next.
                tv_tip.setVisibility(View.GONE);
                VoiceImportPermissions.checkRecordAudio(this);
                break;
        }
    }



    /**
     * Runs on every edit of et_voice, including the setText in voiceSuc, so the save button tracks
     * whether any text is present.
     */
    @OnTextChanged(R.id.et_voice)
    void OnTvSaveChanged() {
        if ("".equals(et_voice.getText().toString())) {
            tv_save.setEnabled(false);
            tv_save.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_save.setEnabled(true);
            tv_save.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void showSaveDialog() {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentView(R.layout.dialog_save_file)
                .setClickViewIds(R.id.tv_cancel, R.id.tv_confirm)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dialog.cancel();
                                break;
                            case R.id.tv_confirm:
                                // An empty name keeps the dialog open with a toast. Otherwise the
                                // name is stored first, because savaFile builds the path from
                                // fileName.
                                if ("".equals(et_file_name.getText().toString())) {
                                    ToastUtils.showLongToast(VoiceImportActivity.this, "文档名称不得为空");
                                } else {
                                    fileName = et_file_name.getText().toString();
                                    savaFile();
                                    dialog.cancel();
                                }
                                break;
                        }
                    }
                })
                .build();
        // The views are looked up after build, so the listeners below attach to this dialog's own
        // instances.
        et_file_name = (EditText) dialog.findViewById(R.id.et_file_name);
        ImageView clearButton = (ImageView) dialog.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                et_file_name.setText("");
            }
        }));
        et_file_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the name field has text.
                if ("".equals(et_file_name.getText().toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
        StringUtils2.showKeyboard(et_file_name);
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_voice_import;
    }

    @Override
    public void voiceSuc(String text) {
        // Appends rather than replaces, so successive results build up one text. For example, "ab"
        // followed by "cd" gives "abcd", and the cursor moves to position 4, the end.
        et_voice.setText(et_voice.getText().toString() + text);
        et_voice.setSelection(et_voice.getText().toString().length());
    }

    /**
     * Passed to OssFileTransfer in savaFile. Only message code 0 is acted on, and its obj is taken
     * as the uploaded file's URL; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ImportDocument importDocument = new ImportDocument();
                importDocument.setFileSize(FileUtil.getFileSize(file.getPath(), 2));
                importDocument.setFileName(file.getName());
                // The type is the text after the last dot, lowercased. Because savaFile always
                // adds .txt, a name like "Notes.v2" gives the file Notes.v2.txt and the type txt.
                importDocument.setMineType(file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase());
                importDocument.setUrl((String) msg.obj);
                importDocument.setVisibleType(1);
                importDocument.setImportType(3);
                importDocument.setAppDownload(0);
                // The server call takes a JSON array, so the single record is wrapped in a list.
                List<ImportDocument> list = new ArrayList<>();
                list.add(importDocument);
                uploadFile(new Gson().toJson(list), 1);
            }
        }
    };

    /**
     * On success a toast is shown and the activity finishes. onError shows
     * a toast and the screen stays open.
     */
    public void uploadFile(String json,int type) {
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and finish run on the UI thread. User id, unit id and user name are read from
        // UserInfoManager at call time.
        ApiClient.getInstance().getLibraryInterface().insertDocument(UserInfoManager.getInstance().getUserId(),
                UserInfoManager.getInstance().getUnitId(),
                UserInfoManager.getInstance().getUserName(),
                json,
                type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        handleResponse(data);
                    }

                    public void handleResponse(ResponseBody res) {
                        ToastUtils.showLongToast(VoiceImportActivity.this, "导入成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable err) {
                        ToastUtils.showLongToast(VoiceImportActivity.this, "导入失败");
                    }
                });
    }

    private void savaFile() {
        // Writes the editor text to the app's external files directory as fileName plus .txt. If
        // writing returns null, nothing is uploaded and no message is shown.
        file = FileUtil.writeTextToFile(et_voice.getText().toString(),
                getExternalFilesDir(null).getPath() + "/" + fileName + ".txt");
        if (file != null) {
            OssFileTransfer fileTransfer = new OssFileTransfer(this, handler);
            // The remote key joins the user id, a slash, a value from
            // UniqueIdUtils.generateUniqueId, an @ and the local file name.
            fileTransfer.uploadFile(UserInfoManager.getInstance().getUserId() + "/" + UniqueIdUtils.generateUniqueId() + "@" + file.getName(), file.getPath(), 12);
        }
    }



    /**
     * Runs only once RECORD_AUDIO is granted through the check started from the voice button; it
     * starts recognition through the presenter.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void toLuyin() {
        voiceImportPresenter.startVoice(true);
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the pending request always
     * ends in proceed or cancel.
     */
    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)

                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();//告诉Activity继续申请权限
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("需要音频权限，应用将要申请音视频权限")
                .show();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void showRecordDenied() {
        ToastUtils.showToast(mContext, "拒绝音频权限将无法语音搜索");
    }

    /**
     * After the user has chosen never to be asked again, the system prompt cannot appear. This
     * dialog instead offers to open the app's details page in system settings, where the
     * permission can be switched on.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        new AlertDialog.Builder(mContext)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // NEW_TASK lets the settings screen start as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("您已经禁止了音频权限,是否现在去开启")
                .show();
    }

}
