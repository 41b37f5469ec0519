/*
 * Screen for posting a comment with optional photos or recorded media against one activity whose
 * details arrive as intent extras. Media from the gallery or the recording screen collects in
 * selected and is shown in a three-column grid. On release with no media the comment goes straight
 * to submitRelease. Otherwise uploadFiles starts one upload per file, and each UploadFileBean
 * event on the main thread appends that file's key and size until the count reaches the total,
 * which then calls submitRelease. Upload error messages reach the screen through uploadHandler,
 * which hides the loading overlay and shows the message.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.CircleMediaAdapter;
import com.app.jianguyu.jiangxidangjian.ui.sign.ReleaseResultActivity;
import com.app.jianguyu.jiangxidangjian.ui.video.RecordedActivity;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "deprecation", "raw"})
public class NewReleaseActivity extends BaseActivity {
    private String logTag = "ReleaseActivity";

    private KProgressHUD loadingHud;
    private long timeStart;
    private long endTime;
    // Read from the activityID extra, 0 when absent; sent with the comment and passed on to the
    // result screen.
    private int activityId;
    // Comma-joined keys of uploaded files in the order their events arrive; emptied before each
    // upload batch and again when a submission finishes or fails.
    private String fileKeys = null;
    private String fileSizes = "";
    // Number of files in the current batch and number of upload events counted so far; the batch
    // is complete when the two match.
    private int intSum = 0, intCurrent = 0;
    // Stored user phone, used as the first part of every upload name; empty string when nothing is
    // stored.
    private String strPhone;
    // Handed to OssFileTransfer. A message with what 1 hides the overlay and shows msg.obj as a
    // long toast; other codes are ignored. Built with no looper argument, so it uses the looper of
    // the thread that constructs the activity.
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (loadingHud != null)
                        loadingHud.dismiss();
                    ToastUtils.showLongToast(NewReleaseActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @BindView(R.id.tv_activity_name)
    TextView tv_activity_name;
    @BindView(R.id.tv_activity_time)
    TextView tv_activity_time;
    @BindView(R.id.tv_activity_site)
    TextView tv_activity_site;
    @BindView(R.id.tv_activity_create)
    TextView tv_activity_create;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.et_comment_content)
    EditText et_comment_content;

    private CircleMediaAdapter mediaAdapter;
    // Media currently chosen. Its size decides whether release uploads first, and it is handed to
    // the picker and the recorder as their starting selection.
    private ArrayList<LocalMedia> selected = new ArrayList<>();

    @Override
    protected int setLayoutID() {
        return R.layout.activity_release;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Loaded first so the phone prefix is in place before any upload names are built.
        loadUserPhone();

        Intent intent = getIntent();
        activityId = intent.getIntExtra("activityID", 0);
        tv_activity_name.setText(intent.getStringExtra("activityname"));
        // Both times arrive as yyyy-MM-dd HH:mm:ss strings; only the day part of each is shown,
        // giving yyyy.MM.dd-yyyy.MM.dd.
        timeStart = StringUtils2.parseDateToMillis(intent.getStringExtra("starttime"), "yyyy-MM-dd HH:mm:ss");
        endTime = StringUtils2.parseDateToMillis(intent.getStringExtra("endtime"), "yyyy-MM-dd HH:mm:ss");
        Date start = new Date(timeStart);
        Date end = new Date(endTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = formatter.format(start) + "-" + formatter.format(end);

        tv_activity_time.setText(dateString);
        tv_activity_site.setText(intent.getStringExtra("site"));
        tv_activity_create.setText(intent.getStringExtra("create"));

        // Lets the comment box wrap onto several lines instead of scrolling sideways.
        et_comment_content.setSingleLine(false);
        et_comment_content.setHorizontallyScrolling(false);

        setupRecyclerView();

        // Built once and reused: release shows it and the submit and error paths dismiss it. It is
        // cancellable, so a back press can hide it while work goes on.
        loadingHud = KProgressHUD.create(this)
                .setWindowColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }


    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mediaAdapter = new CircleMediaAdapter(this, mediaListener);
        // Tapping an item opens a full-screen preview of selected starting at that position;
        // nothing happens while selected is empty.
        mediaAdapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selected.size() > 0) {
                    PictureSelector.create(NewReleaseActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selected);
                }
            }
        });
        // Same 999 cap as the gallery picker below.
        mediaAdapter.setMaxSelectNum(999);
        recyclerView.setAdapter(mediaAdapter);
    }

    // Field initializers run when the activity is constructed, so this listener already exists
    // when setupRecyclerView hands it to the adapter; the add tile opens the source dialog.
    private CircleMediaAdapter.OnAddClickListener mediaListener = new CircleMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            showPicSelectDialog();
        }
    };

    // Bottom dialog with three clickable ids. The video entry is relabelled with the take-photo
    // string and opens the recording screen with request code 4. The picture entry opens the
    // multi-select gallery with CHOOSE_REQUEST. Cancel falls through to dismiss.
    private void showPicSelectDialog() {
        @SuppressLint("InflateParams")
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        TextView tvSelectVideo = dialogView.findViewById(R.id.tv_select_video);
        tvSelectVideo.setText(R.string.take_photo);
        new BaseDialog.Builder(this).setDefaultStyle().setGravity(Gravity.BOTTOM).setContentView(dialogView)
            .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
            .setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tv_select_video:
                            Intent intent = new Intent(NewReleaseActivity.this, RecordedActivity.class);
                            // The current selection goes along so the recording screen starts from
                            // it; its result comes back under request code 4.
                            intent.putParcelableArrayListExtra("select_list", selected);
                            intent.putExtra("use_type", 1);
                            intent.putExtra("from", 4);
                            startActivityForResult(intent, 4);
                            break;
                        case R.id.tv_select_pic:
                            // The current selection is pre-checked through selectionMedia, and the
                            // list that comes back replaces selected in onActivityResult.
                            PictureSelector.create(NewReleaseActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .maxSelectNum(999)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .previewVideo(true)
                                    .isCamera(false)
                                    .isZoomAnim(true)
                                    .enableCrop(false)
                                    .compress(false)
                                    .synOrAsy(true)
                                    .glideOverride(160, 160)
                                    .isGif(true)
                                    .openClickSound(false)
                                    .selectionMedia(selected)
                                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                    }
                    // Runs for any clicked id, cancel included.
                    dialog.dismiss();
                }
            }).build().show();
    }

    /**
     * 获取用户手机号
     */
    private void loadUserPhone() {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        strPhone = preferences.getString("userphone", "");
    }

    @OnClick({R.id.tv_release, R.id.tv_release_exit})
    void onClickSome(View v) {
        switch (v.getId()) {
            case R.id.tv_release:
                // isFastClick blocks quick repeated taps on release. Once a tap gets through, the
                // overlay shows, and the path depends on whether any media is selected.
                if (!ClickUtils.isFastClick()) {
                    loadingHud.show();
                    if (selected.size() == 0)
                        submitRelease();
                    else uploadFiles();
                }
                break;
            case R.id.tv_release_exit:
                finish();
                break;
        }
    }

    // Checks the input, then posts one JSON body holding the activity id, joined keys, joined
    // sizes and trimmed comment. An empty comment with no media, or a comment containing emoji,
    // stops with a toast and hides the overlay. When media is selected these checks run only after
    // every upload has reported.
    private void submitRelease() {
        String s = et_comment_content.getText().toString().trim();
        if (TextUtils.isEmpty(s) && selected.size() == 0) {
            Toast.makeText(this, "请添加评论或照片再发布吧", Toast.LENGTH_LONG).show();
            loadingHud.dismiss();
            return;
        }

        if (StringUtils2.containsEmoji(s)) {
            Toast.makeText(this, "发布失败，不支持表情符号", Toast.LENGTH_LONG).show();
            loadingHud.dismiss();
            return;
        }

        // Keys and sizes are the comma-joined strings built in onEventMainThread, and their
        // entries are in the same order.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("fileKey", fileKeys);
        params.put("fileSize", fileSizes);
        params.put("commentMes", et_comment_content.getText().toString().trim());
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                        .addActivityCommentsAndFiles(
                                RequestBody.create(MediaType.parse("application/json"),
                                        (new JSONObject(params)).toString())),
                new HttpSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        // Success always opens the result screen and closes this one.
                        navigateToResult(response);
                    }

                    // Hides the overlay, re-enables release and empties fileKeys once the request
                    // ends. fileSizes is left as it is until the next uploadFiles.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loadingHud.dismiss();
                        tv_release.setClickable(true);
                        fileKeys = "";
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingHud.dismiss();
                        Toast.makeText(NewReleaseActivity.this, "上传失败，请稍后再试!!", Toast.LENGTH_LONG).show();
                        // Checked for null because unbinding clears this field.
                        if (tv_release != null) {
                            tv_release.setClickable(true);
                        }
                        fileKeys = "";
                    }

                    // Opens the result screen marked as a success with the same activity id, then
                    // finishes this screen so back does not return to the filled form.
                    public void navigateToResult(String s) {
                        Intent myIntent = new Intent(NewReleaseActivity.this, ReleaseResultActivity.class);
                        myIntent.putExtra("result", true);
                        myIntent.putExtra("activityID", activityId);
                        NewReleaseActivity.this.startActivity(myIntent);

                        NewReleaseActivity.this.finish();
                    }
                });
    }

    /**
     * 上传所选文件
     */
    private void uploadFiles() {
        // Starting from empty strings and zero keeps events from an earlier batch from mixing into
        // this one.
        fileKeys = "";
        fileSizes = "";
        intCurrent = 0;
        intSum = selected.size();
        OssFileTransfer ossTransfer = new OssFileTransfer(this, uploadHandler);
        for (LocalMedia media : selected) {
            String fileName = UniqueIdUtils.generateUniqueId();
            // The name is the stored phone, a slash, a fresh unique id, @ and the file's suffix,
            // so every file in the batch gets its own name under the phone prefix.
            String fileImageName = strPhone + "/" + fileName + "@" + FileUtil.getFileSuffix(media.getPath());
            // No result is read here; the batch continues in onEventMainThread as UploadFileBean
            // events arrive.
            ossTransfer.uploadFile(fileImageName, media.getPath(), 13);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so selected stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Recorder results are added to an existing selection, or become the selection
                // when it is empty.
                case 4:
                    ArrayList<LocalMedia> medias =
                            data.getParcelableArrayListExtra("images");
                    if (selected.size() != 0) {
                        selected.addAll(medias);
                    } else selected = medias;
                    mediaAdapter.setMedias(selected);
                    break;
                // Gallery results replace selected entirely with the list the picker returns.
                case PictureConfig.CHOOSE_REQUEST:
                    selected = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selected) {
                        Log.i("图片-----》", media.getPath());
                    }
                    mediaAdapter.setMedias(selected);
                    mediaAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    // Counts one finished upload for each non-null event. Every event but the last adds a trailing
    // comma. The event that brings intCurrent up to intSum adds none and submits. For example, two
    // files with keys a and b, arriving in that order, give "a,b". Sizes are divided by 1024.0, so
    // a size of 2048 appends 2.0.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileBean event) {
        if (event != null) {
            intCurrent++;
            if (intSum == intCurrent) {
                fileKeys = fileKeys + event.getKey();
                fileSizes = fileSizes + event.getFileSize() / 1024.0;

                submitRelease();
            } else {
                fileKeys = fileKeys + event.getKey() + ",";
                fileSizes = fileSizes + event.getFileSize() / 1024.0 + ",";
            }
        }
    }
}
