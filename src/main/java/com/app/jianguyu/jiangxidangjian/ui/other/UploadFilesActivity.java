/*
 * Keeps the attached files in one ArrayList that the adapter shows. Tapping add opens the system
 * content picker. The returned uri is resolved to a path and uploaded through OssFileTransfer
 * under a unique key. The finished upload arrives as an UploadFileBean event and is appended as a
 * row. Failures come back on the Handler as message 1 and show a toast. The delete button removes
 * a row. The right bar button posts the current list and closes, while back closes without
 * posting.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.event.UploadFileList;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Attachments of a form being written (route /base/uploadFiles, extra "uploadFiles": the files
 * already attached). Each picked file is uploaded through OSS at once; "完成" hands the list back
 * as an UploadFileList event.
 */
@Route(path = "/base/uploadFiles")
public class UploadFilesActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult to recognise the picker's result.
     */
    private static final int PICK_FILE = 1;

    /**
     * Starts as the files passed in, or empty, and is both the adapter's data and the list that
     * gets posted.
     */
    private ArrayList<UploadFileBean> files;
    private BaseQuickAdapter<UploadFileBean, BaseViewHolder> adapter;
    private OssFileTransfer fileTransfer;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_upload_files;
    }

    /**
     * Returns true so the base activity's EventBus handling applies here; finished uploads arrive
     * only as events.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("上传附件");
        // getParcelableArrayListExtra returns null when the extra is absent, hence the empty
        // fallback.
        files = getIntent().getParcelableArrayListExtra("uploadFiles");
        if (files == null) {
            files = new ArrayList<>();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<UploadFileBean, BaseViewHolder>(R.layout.item_upload_file, files) {
            @Override
            protected void convert(BaseViewHolder helper, UploadFileBean item) {
                // Sizes are kept in bytes.
                helper.setText(R.id.tv_file_name, item.getName())
                        .setText(R.id.tv_file_size, FileUtil.formatFileSize(item.getFileSize()))
                        .setImageResource(R.id.iv_file, FileUtil.getFileIconRes(item.getName()))
                        .addOnClickListener(R.id.tv_delete);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_delete was registered with addOnClickListener, so any child click here
                // means deleting that row.
                adapter.remove(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The Handler is created on the main thread, so its messages run there and the toast can
        // be shown directly.
        fileTransfer = new OssFileTransfer(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1: the upload failed, obj says why.
                if (msg.what == 1) {
                    ToastUtils.showToast(UploadFilesActivity.this, "上传失败：" + msg.obj);
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_add_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_FILE);
            }
        });
        findViewById(R.id.tv_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list goes out as an event rather than through setResult, so any subscribed
                // screen receives it.
                UploadFileList list = new UploadFileList();
                list.setFiles(files);
                EventBus.getDefault().post(list);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or an intent with no uri is ignored.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Turns the content uri into a file path; a null path means the file cannot be read
            // locally, so nothing is uploaded.
            String path = StringUtils2.getPathKitKat(this, uri);
            if (path == null) {
                ToastUtils.showToast(this, "无法读取该文件");
                return;
            }
            File file = new File(path);
            ToastUtils.showToast(this, "正在上传" + file.getName());
            // Type 13: the transfer posts the uploaded file as an UploadFileBean.
            fileTransfer.uploadFile(UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + file.getName(), path, 13);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileBean uploaded) {
        // Runs on the main thread, as adapter changes require. The row appears only once the
        // upload finishes, not when the start toast shows.
        adapter.addData(uploaded);
    }
}
