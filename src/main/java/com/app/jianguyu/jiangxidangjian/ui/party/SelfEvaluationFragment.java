/*
 * Shows and submits a member's self-evaluation images for the activity named by the activityId
 * argument. On start it fetches the files already on record. If there are any, it shows them
 * read-only and sets the host AppraisementActivity's isZpOk flag; otherwise it offers a grid where
 * up to nine images are picked from the gallery or from RecordedActivity. Submitting uploads each
 * chosen file through OssFileTransfer, and every UploadFileBean event that comes back on the main
 * thread is counted and joined into fileKeys and fileSizes. When the count reaches totalFileCount,
 * the joined strings go out in one request; a what == 1 message on uploadHandler or a request
 * error ends loading so the user can retry.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.party.SelfEvaluationBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.CircleMediaAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.ImgPreviewAdapter;
import com.app.jianguyu.jiangxidangjian.ui.video.RecordedActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类：自评
 */
public class SelfEvaluationFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private int activityId;
    /**
     * uploadCount, fileSizes, fileKeys and totalFileCount are shared by submit, the upload event
     * handler and submitSelfEvaluation, and are valid only for the submission in progress.
     */
    private int uploadCount ;
    private String fileSizes = "";
    private String fileKeys = "";
    private int totalFileCount;
    private CircleMediaAdapter adapter;
    /**
     * Current picks. The picker adapter and updateSubmitState both read this list, and the gallery
     * gets it back as its preselection.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private TextDialogLoading loadingDialog;
    /**
     * Set in initView; showSubmitted writes its isZpOk flag.
     */
    private AppraisementActivity appraisementActivity;


    /**
     * The id travels in the arguments Bundle under "activityId", which initView reads back with
     * the same key.
     */
    public static SelfEvaluationFragment newInstance(int activityId) {
        final SelfEvaluationFragment fragment = new SelfEvaluationFragment();
        final Bundle args = new Bundle();
        args.putInt("activityId", activityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {
        loadingDialog = new TextDialogLoading(getContext());
        // Requires creation through newInstance: without arguments getArguments() is null and this
        // line throws.
        activityId = getArguments().getInt("activityId");
        // The cast requires the host to be an AppraisementActivity.
        appraisementActivity = (AppraisementActivity) getActivity();
        loadSelfFiles();
    }

    @OnClick({R.id.tv_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                submit();
                break;
        }
    }

    // 提交自评
    private void submit() {
        // The count comes from the adapter, and the upload event handler compares its running
        // count against this number to know when every file is done.
        totalFileCount = adapter.getMedias().size();
        if (totalFileCount == 0) {
            Toast.makeText(getActivity(), "请上传图片再提交吧", Toast.LENGTH_LONG).show();
            return;
        }
        // Blocks a second submit while uploads run. A what == 1 message on uploadHandler or a
        // failed request turns it back on.
        tv_confirm.setClickable(false);
        loadingDialog.showLoading();
        // Each submission counts and joins its own uploads from empty.
        uploadCount = 0;
        fileKeys = "";
        fileSizes = "";
        uploadFiles();
    }

    /**
     * Both branches use a three-column grid. The button is shown but not clickable until
     * updateSubmitState sees picked media. A null list from a failed load is treated as nothing
     * submitted.
     */
    private void showFileList(List<SelfEvaluationBean> data) {
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        tv_confirm.setVisibility(View.VISIBLE);
        tv_confirm.setClickable(false);
        if (data == null || data.size() == 0) {
            tv_confirm.setBackgroundColor(Color.parseColor("#CCCCCC"));
            tv_confirm.setText("提交");
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            adapter = new CircleMediaAdapter(getActivity(), addClickListener);
            adapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Preview opens only once something has been picked.
                    if (selectedMedia.size() > 0) {
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectedMedia);
                    }
                }
            });
            adapter.setOnItemRemoveListener(new CircleMediaAdapter.OnItemRemoveListener() {
                @Override
                public void onItemRemove(int position, int imgCountLeft) {
                    // Re-checks the button after a removal, so it greys out again when the
                    // selection is empty.
                    updateSubmitState();
                }
            });
            adapter.setMaxSelectNum(9);
            recyclerView.setAdapter(adapter);
        } else {
            ArrayList<LocalMedia> selectedMedias = new ArrayList<>();
            for (SelfEvaluationBean file : data) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(file.getUrl());
                // Any URL containing "gif" (for example ".../a.gif") is typed image/gif for the
                // preview; other URLs keep LocalMedia's default type.
                if (file.getUrl() != null && file.getUrl().contains("gif")) {
                    localMedia.setPictureType("image/gif");
                }
                selectedMedias.add(localMedia);
            }
            showSubmitted(selectedMedias);
        }
    }

    /**
     * Builds a separate read-only ImgPreviewAdapter from the media paths; the adapter field keeps
     * the picker adapter. It runs both for files already on the server and after a successful
     * submit.
     */
    private void showSubmitted(final ArrayList<LocalMedia> medias) {
        tv_confirm.setBackgroundColor(Color.parseColor("#CCCCCC"));
        tv_confirm.setText("自评已提交");
        ImgPreviewAdapter adapter = new ImgPreviewAdapter(getActivity());
        List<String> resList = new ArrayList<>();
        for (LocalMedia media : medias) {
            resList.add(media.getPath());
        }
        adapter.setNewData(resList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, medias);
            }
        });
        recyclerView.setAdapter(adapter);
        // Tells the host activity that a self-evaluation now exists.
        appraisementActivity.isZpOk = true;
    }

    private CircleMediaAdapter.OnAddClickListener addClickListener = new CircleMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            showPickDialog();
        }
    };

    /**
     * The dialog's video entry is relabelled as take photo and opens RecordedActivity with request
     * code 4, which onActivityResult handles. The gallery entry uses CHOOSE_REQUEST and passes
     * selectedMedia, so earlier picks come back preselected.
     */
    private void showPickDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        TextView tv_select_video = (TextView) view.findViewById(R.id.tv_select_video);
        tv_select_video.setText(R.string.take_photo);
        new BaseDialog.Builder(getActivity()).fullWidth()
                .setGravity(Gravity.BOTTOM).setContentView(view).setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_select_pic:
                                // 进入相册，
                                PictureSelector.create(SelfEvaluationFragment.this)
                                        .openGallery(PictureMimeType.ofImage())// 全部类型/图片类型/视频类型
                                        .theme(R.style.picture_default_style)//主题样式
                                        .maxSelectNum(9)// 最大9
                                        .minSelectNum(1)// 最小1
                                        .imageSpanCount(4)// 每行显示个数
                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 （PictureConfig.MULTIPLE : PictureConfig.SINGLE）
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(true)// 是否可预览视频
                                        .isCamera(false)// 是否显示拍照按钮
                                        .isZoomAnim(true)// 图片列表点击 缩放效果
                                        .enableCrop(false)// 是否裁剪
                                        .compress(false)// 是否压缩
                                        .synOrAsy(true)//同步true或异步false 压缩
                                        .glideOverride(160, 160)// 长宽，越小图片列表越流畅
                                        .isGif(true)// 是否显示gif图片
                                        .openClickSound(false)// 是否开启点击声音
                                        .selectionMedia(selectedMedia)// 是否传入已选图片
                                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                break;
                            case R.id.tv_select_video:
                                Intent intent2 = new Intent(getActivity(), RecordedActivity.class);
                                intent2.putParcelableArrayListExtra("select_list", selectedMedia);// 图片的选择list集合
                                intent2.putExtra("use_type", 1);
                                intent2.putExtra("from", 4);
                                startActivityForResult(intent2, 4);
                                break;
                        }
                        // Runs for every listed id, including cancel, so any tap closes the
                        // dialog.
                        baseDialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // New captures are appended to a non-empty selection, so two picks plus one
                    // photo gives three. With no picks yet, the returned list itself becomes the
                    // selection.
                    ArrayList<LocalMedia> images = data.getParcelableArrayListExtra("images");
                    if (selectedMedia.size() != 0) {
                        selectedMedia.addAll(images);
                    } else {
                        selectedMedia = images;
                    }
                    adapter.setMedias(selectedMedia);
                    updateSubmitState();
                    break;
                case PictureConfig.CHOOSE_REQUEST:// 图片选择
                    // The gallery result replaces the whole list, which is correct because earlier
                    // picks were passed in as preselected: keeping 2 and adding 3 gives 5.
                    selectedMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectedMedia) {
                        Log.i("图片-----》", localMedia.getPath());
                    }
                    adapter.setMedias(selectedMedia);
                    adapter.notifyDataSetChanged();
                    updateSubmitState();
                    break;
            }
        }
    }

    /**
     * Driven by selectedMedia's size rather than the adapter's: non-empty enables the blue "提交自评"
     * button and hides the empty-state views, while empty restores the grey disabled state.
     */
    private void updateSubmitState() {
        if (selectedMedia.size() > 0) {
            tv_confirm.setClickable(true);
            tv_confirm.setBackgroundColor(Color.parseColor("#0097ee"));
            tv_confirm.setText("提交自评");
            iv_no_data.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
        } else {
            tv_confirm.setClickable(false);
            tv_confirm.setBackgroundColor(Color.parseColor("#CCCCCC"));
            tv_confirm.setText("提交");
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileBean bean) {
        // Events are joined in the order they arrive, not the order the files were picked.
        if (bean != null) {
            uploadCount += 1;
            LogUtils.error("aaaa", "fileSize:" + totalFileCount + " uploadNum:" + uploadCount);
            // Equality fires once, on the event that completes the set. That last key and size are
            // appended without "##". For two files of 2048 and 512 bytes, fileSizes becomes
            // "2.0##0.5", fileKeys "k1##k2", and the second event sends the request.
            if (totalFileCount == uploadCount) {
                fileKeys += bean.getKey();
                // Bytes divided by 1024.0 give kilobytes as a double, so 2048 bytes is written as
                // "2.0".
                fileSizes += bean.getFileSize() / 1024.0; // KB
                submitSelfEvaluation();
            } else {
                fileKeys += bean.getKey() + "##";
                fileSizes += bean.getFileSize() / 1024.0 + "##";
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void uploadFiles() {
        final OssFileTransfer transfer = new OssFileTransfer(getActivity(),uploadHandler);
        for (LocalMedia media: adapter.getMedias()) {
            final String pictureType = media.getPictureType();
            final String type = pictureType.substring(pictureType.lastIndexOf("/") + 1, pictureType.length());
            transfer.uploadFile(UserSession.getInstance().getUserId() + "/" + UniqueIdUtils.generateUniqueId() + "@" +
                    System.currentTimeMillis() + "." + type, media.getPath(), 13);
        }
    }

    /**
     * On a what == 1 message this ends loading, re-enables the button and toasts msg.obj. It
     * leaves the counters alone; the next submit resets them.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                    tv_confirm.setClickable(true);
                }
                ToastUtils.showLongToast(getActivity(), msg.obj.toString());
            }
        }
    };


    /**
     * Sends the "##"-joined keys and sizes with the activity id.
     */
    private void submitSelfEvaluation() {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().insertInfoActivitySelfFile(fileKeys,fileSizes,activityId), new HttpSubscriber<String>(getActivity()) {
            @Override
            public void onError(Throwable throwable) {
                // Clears the joined strings and count so a retry starts from empty, then lets the
                // user submit again.
                uploadCount = 0;
                fileKeys = "";
                fileSizes = "";
                loadingDialog.hideLoading();
                tv_confirm.setClickable(true);
            }

            @Override
            public void onSuccess(String jsonStr) {
                loadingDialog.hideLoading();
                // On success the button stays disabled and the view switches to the read-only
                // preview of selectedMedia.
                tv_confirm.setClickable(false);
                ToastUtils.showLongToast(getActivity(), "提交成功");
                showSubmitted(selectedMedia);
            }
        });
    }

    /**
     * A failed load falls back to the empty picker, the same as having no files on record.
     */
    private void loadSelfFiles() {
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getSelfFile(activityId), new HttpSubscriber<List<SelfEvaluationBean>>(getActivity()) {
            @Override
            public void onSuccess(List<SelfEvaluationBean> files) {
                showFileList(files);
            }

            @Override
            public void onError(Throwable throwable) {
                showFileList(null);
            }
        });
    }
    @Override
    protected int setLayoutID() {
        return R.layout.fragment_self_evaluation;
    }

}
