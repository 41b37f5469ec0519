/*
 * Screen for posting a question, posting an answer, or editing an answer, chosen by the type
 * argument: 1 posts an answer, 2 updates one, and any other value posts a question. initView reads
 * the arguments, restores an edited answer's images from JSON, and sets up a three-column image
 * grid backed by CircleMediaAdapter and a picture selector. On publish, images whose path contains
 * "http" count as already uploaded and the rest go through OssFileTransfer. Its handler collects
 * each result path in uploadedPaths and calls the matching submit method once fileCount paths have
 * arrived.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.ImgBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.CircleMediaAdapter;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UploadAnswer2Fragment extends BaseFragment {

    /**
     * Sent unchanged to addQuestion and addAnswer. The ll_anonymity row toggles it between 0 and 1
     * and swaps the check icon to match.
     */
    private int anonymousFlag = 0;//1匿名0不匿名
    @BindView(R.id.et_upload_title)
    TextView etUploadTitle;
    @BindView(R.id.et_upload_content)
    EditText etUploadContent;
    @BindView(R.id.ll_anonymity)
    LinearLayout ll_anonymity;
    @BindView(R.id.iv_anonymity)
    ImageView iv_anonymity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    private String answerContent;

    /**
     * Read with getInt, so it is 0 when the arguments lack it, as with the one-argument factory.
     */
    private int type;//0提问1回答2编辑回答
    /**
     * All are read from the arguments in initView. Each factory fills only some keys, and the rest
     * stay null.
     */
    private String questionId, answerId, content, topicFlag, imgs;
    /**
     * Set once the leading #topic# tag has been rewritten as highlighted text, and cleared when
     * the text stops starting with the tag. The tag is therefore highlighted again only after it
     * was broken and then restored.
     */
    private boolean topicHighlighted;//替换#话题#成高亮

    private TextDialogLoading loadingDialog;

    /**
     * Carries only the title shown in etUploadTitle. With no type extra, the fragment takes the
     * question path.
     */
    public static UploadAnswer2Fragment newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString("ARG_MSG", msg);
        UploadAnswer2Fragment fragment = new UploadAnswer2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for question or answer entry. A non-empty topicFlag pre-fills the content with
     * #topicFlag# and turns on highlighting of that tag.
     */
    public static UploadAnswer2Fragment newInstance(String msg, int type, String questionId, String topicFlag) {
        Bundle args = new Bundle();
        args.putString("ARG_MSG", msg);
        args.putInt("type", type);
        args.putString("questionId", questionId);
        args.putString("topicFlag", topicFlag);
        UploadAnswer2Fragment fragment = new UploadAnswer2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    //编辑问答
    public static UploadAnswer2Fragment newInstance(String msg, int type, String questionId, String answerId, String content, String imgs) {
        // imgs is parsed in initView as a JSON array of ImgBean. content becomes the editable text
        // when type is 2.
        Bundle args = new Bundle();
        args.putString("ARG_MSG", msg);
        args.putInt("type", type);
        args.putString("questionId", questionId);
        args.putString("answerId", answerId);
        args.putString("content", content);
        args.putString("imgs", imgs);
        UploadAnswer2Fragment fragment = new UploadAnswer2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        imgBarRight.setText("发布");
        loadingDialog = new TextDialogLoading(getContext());
        // getArguments() is dereferenced directly, so the fragment must be created through one of
        // the factories above or be given arguments some other way.
        etUploadTitle.setText(getArguments().getString("ARG_MSG"));
        type = getArguments().getInt("type");
        questionId = getArguments().getString("questionId");
        answerId = getArguments().getString("answerId");
        content = getArguments().getString("content");
        imgs = getArguments().getString("imgs");
        topicFlag = getArguments().getString("topicFlag");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        pictureStyle = R.style.picture_default_style;
        // Built once here, after pictureStyle is set, and reused by addPicListener for every later
        // pick.
        pictureSelectionModel = createPictureSelectionModel();
        mediaAdapter = new CircleMediaAdapter(getContext(), addPicListener);
        mediaAdapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectedMedia, the list last handed to the adapter by initView
                // or onActivityResult. The size check skips taps when nothing is selected.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Images open the external preview at the tapped position over the whole list,
                    // videos play from their path, and any other type is ignored.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(UploadAnswer2Fragment.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(UploadAnswer2Fragment.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
        // Each stored image becomes a LocalMedia whose path is its remote URL and whose cutPath is
        // its key. The URL makes publish treat the image as already uploaded, and the key is what
        // gets sent back. For example, two ImgBeans give two grid entries and log imgSize:2.
        if (StringUtils.isNotEmpty(imgs)) {
            Gson gson = new Gson();
            imgBeans = gson.fromJson(imgs, new TypeToken<List<ImgBean>>() {
            }.getType());
            if (imgBeans.size() > 0) {
                LogUtils.error("aa", "imgSize:" + imgBeans.size());
                List<LocalMedia> medias = new ArrayList<>();
                for (ImgBean bean : imgBeans) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(bean.getUrl());
                    media.setCutPath(bean.getKey());
                    medias.add(media);
                }
                selectedMedia.addAll(medias);
            }
        }

        // The anonymity row is made visible for every type except 2. updateAnswer sends no
        // anonymity flag.
        if (type != 2) {
            ll_anonymity.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            etUploadContent.setHint("添加回答、配图(选填)");
            tvBarTitle.setText("撰写回答");
        } else if (type == 2) {
            etUploadContent.setText(content);
            tvBarTitle.setText("编辑回答");
        } else {
            tvBarTitle.setText("提问");
        }
        imgBarRight.setVisibility(View.VISIBLE);
        mediaAdapter.setMedias(selectedMedia);
        recyclerView.setAdapter(mediaAdapter);
        // This runs after the type branches, so a topic tag replaces any text set above. The
        // cursor moves to the end so typing continues after the tag.
        if (StringUtils.isNotEmpty(topicFlag)) {
            etUploadContent.setText("#" + topicFlag + "#");
            etUploadContent.setSelection(etUploadContent.length());
        }
    }

    /**
     * Gallery limited to images: one to nine per pick, camera allowed, GIFs excluded, four
     * thumbnails per row.
     */
    private PictureSelectionModel createPictureSelectionModel() {
        return PictureSelector.create(UploadAnswer2Fragment.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(pictureStyle)
                .maxSelectNum(9)
                .minSelectNum(1)
                .isCamera(true)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isGif(false)
                .openClickSound(false)
                .cropCompressQuality(100)
                .minimumCompressSize(100);
    }

    private PictureSelectionModel pictureSelectionModel;
    private CircleMediaAdapter mediaAdapter;
    private int pictureStyle = R.style.picture_default_style;
    /**
     * Images shown in the grid. addPicListener and onActivityResult replace the whole list rather
     * than editing it, so code holding an older reference keeps the earlier contents.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Image list passed to every submit call. It is filled by uploadImagesThenSubmit,
     * uploadHandler, or the type-2 branch of publish.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private List<ImgBean> imgBeans = new ArrayList<>();

    private CircleMediaAdapter.OnAddClickListener addPicListener = new CircleMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Takes the adapter's current list first, so the picker starts from what the grid
            // shows.
            selectedMedia = mediaAdapter.getMedias();
            pictureSelectionModel.selectionMedia(selectedMedia).forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_upload_answer2;
    }

    @OnClick({R.id.img_back, R.id.img_bar_right, R.id.ll_anonymity})
    public void onViewClicked(View view) {
        // img_back pops the fragment for questions (type 0) and finishes the host activity for
        // answers and edits.
        switch (view.getId()) {
            case R.id.img_back:
                if (type != 0) {
                    getActivity().finish();
                } else {
                    pop();
                }
                break;
            case R.id.img_bar_right:
                if (type == 1 || type == 2) {
                    // For answers and edits, the content is trimmed and the first #topic# is
                    // removed before the emptiness check. With topicFlag "news", "  #news# Great "
                    // becomes " Great" and proceeds, while "#news#" alone becomes "" and returns
                    // with a toast before the loading dialog appears.
                    answerContent = etUploadContent.getText().toString().trim().replaceFirst(Pattern.quote("#" + topicFlag + "#"), "");
                    if (answerContent.equals("")) {
                        ToastUtils.showLongToast(getActivity(), "请添加回答");
                        return;
                    }
                }
                loadingDialog.showLoading();
                // Counts only local images. Three grid images, one with a path containing "http",
                // give fileCount 2 and take the upload branch.
                fileCount = mediaAdapter.getMedias().size();
                for (LocalMedia media : mediaAdapter.getMedias()) {
                    if (media.getPath().contains("http")) {
                        fileCount--;
                    }
                }
                if (fileCount > 0) {
                    uploadImagesThenSubmit();
                } else {
                    if (type == 1) {
                        submitAnswer();//回答问题
                    } else if (type == 2) {
                        // With nothing to upload while editing, every image is remote, so each
                        // one's key (cutPath) is resent as the list.
                        uploadedPaths.clear();
                        for (LocalMedia media : mediaAdapter.getMedias()) {
                            uploadedPaths.add(media.getCutPath());
                        }
                        updateAnswer();//回答编辑
                    } else {
                        submitQuestion();//提问
                    }
                }
                break;
            case R.id.ll_anonymity:
                // Only flips the flag and icon; nothing is sent until publish.
                if (anonymousFlag == 0) {
                    anonymousFlag = 1;
                    iv_anonymity.setBackgroundResource(R.drawable.ic_checked_blue);
                } else {
                    anonymousFlag = 0;
                    iv_anonymity.setBackgroundResource(R.drawable.ic_uncheck_grey);
                }
                break;
        }
    }

    @OnTextChanged(R.id.et_upload_content)
    void onEtUploadContentChange() {
        // Highlighting applies only when a topic was given, and only while the text begins with
        // the full #topic# tag.
        if (StringUtils.isNotEmpty(topicFlag)) {
            if (etUploadContent.getText().toString().startsWith("#" + topicFlag + "#")) {
                if (!ClickUtils.isFastClick() && !topicHighlighted) {
                    // Replaces the text with a copy where the tag is coloured. The cursor is then
                    // moved to the end because setText would otherwise leave it elsewhere. The
                    // flag is set after these calls, and the isFastClick check is also part of the
                    // condition guarding them.
                    etUploadContent.setText(SpannableUtils.highlightMatches(Color.parseColor("#0097EE"), etUploadContent.getText().toString(),
                            "#" + topicFlag + "#"));
                    etUploadContent.setSelection(etUploadContent.length());
                    topicHighlighted = true;
                }
            } else {
                topicHighlighted = false;
            }
        }
    }

    /**
     * Handler passed to OssFileTransfer. what 0 is treated as one finished upload carrying its
     * path in obj, and what 1 as a failure carrying a message.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // With fileCount 2, the first what-0 message brings uploadedCount to 1 and the
                // second to 2, which triggers the submit for the current type.
                uploadedCount++;
                uploadedPaths.add((String) msg.obj);
                LogUtils.error("aa", "fileSize:" + fileCount + " uploadNum:" + uploadedCount);
                // The request is sent only once every local file has reported and the fragment is
                // still attached. uploadedCount is reset after a send and when an upload starts.
                if (fileCount == uploadedCount && getActivity() != null) {
                    if (type == 1) {
                        submitAnswer();//回答问题
                        uploadedCount = 0;
                    } else if (type == 2) {
                        updateAnswer();//回答编辑
                        uploadedCount = 0;
                    } else {
                        submitQuestion();//提问
                        uploadedCount = 0;
                    }
                }
            } else if (msg.what == 1) {
                // A failed upload ends the wait; submitting again uploads afresh.
                loadingDialog.hideLoading();
                ToastUtils.showLongToast(getActivity(), msg.obj.toString());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result replaces the list, and the adapter is given the new list
                    // before it redraws.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        LogUtils.info("图片-----》", media.getPath());
                        LogUtils.debug("图片裁剪后地址-----》", media.getCutPath());
                    }
                    mediaAdapter.setMedias(selectedMedia);
                    mediaAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * uploadedCount counts upload completions since the last reset. fileCount is how many grid
     * images were local when publish was pressed.
     */
    private int uploadedCount;
    private int fileCount;

    /**
     * Remote images have their cutPath added at once, before any upload result arrives, so in
     * uploadedPaths they come ahead of newly uploaded ones. Local images are uploaded under a name
     * built from the phone number, a unique id and the current time.
     */
    private void uploadImagesThenSubmit() {
        ToastUtils.showLongToast(getActivity(), "开始上传");
        // Resetting both here means a publish after a failed upload counts from zero.
        uploadedPaths.clear();
        uploadedCount = 0;
        OssFileTransfer ossTransfer = new OssFileTransfer(getActivity(), uploadHandler);
        for (LocalMedia media : mediaAdapter.getMedias()) {
            if (!media.getPath().contains("http")) {
                ossTransfer.uploadFile(UserSession.getInstance().getPhoneNumber() + "/" + UniqueIdUtils.generateUniqueId() + "@" + System.currentTimeMillis() + ".jpg", media.getPath(), 11);
            } else {
                uploadedPaths.add(media.getCutPath());
            }
        }
    }

    /**
     * Sends the full content text with any topic tag included, plus the current uploadedPaths. On
     * success, the returned string becomes qid in the audit-detail URL opened through ARouter, and
     * then the activity finishes.
     */
    private void submitQuestion() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().addQuestion(
                UserSession.getInstance().getPhoneNumber(),
                UserSession.getInstance().getUuid(),
                UserSession.getInstance().getUserId(),
                etUploadTitle.getText().toString(),
                etUploadContent.getText().toString(),
                anonymousFlag,
                uploadedPaths),
                new HttpSubscriber<String>(getActivity()) {
                    @Override
                    public void onSuccess(String o) {
                        handleSuccess(o);
                    }

                    // A failure hides the dialog and keeps the form as typed, so pressing publish
                    // again repeats the whole upload and submit.
                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.hideLoading();
                        ToastUtils.showLongToast(UploadAnswer2Fragment.this.getActivity(), "上传失败，请稍后重试");
                    }

                    public void handleSuccess(String s) {
                        loadingDialog.hideLoading();
                        ToastUtils.showLongToast(UploadAnswer2Fragment.this.getActivity(), "上传成功");
                        ARouter.getInstance()
                                .build("/base/answerWeb")
                                .withString("url", ApiClient.baseUrl + "qa/audit-detail?userId=" + UserSession.getInstance().getUserId() + "&uuid=" + UserSession.getInstance().getUuid() + "&userPhonenumber=" + UserSession.getInstance().getPhoneNumber() + "&qid=" + s)
                                .withString("title", "问题审核中")
                                .navigation();
                        UploadAnswer2Fragment.this.getActivity().finish();
                        UserSession.getInstance().recordEvent("APP_SQ_QUESTION");
                    }
                });
    }

    /**
     * Sends answerContent, the trimmed text with its first topic tag removed, rather than the raw
     * field text.
     */
    private void submitAnswer() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().addAnswer(
                UserSession.getInstance().getPhoneNumber(),
                UserSession.getInstance().getUuid(),
                UserSession.getInstance().getUserId(),
                answerContent,
                questionId,
                anonymousFlag,
                uploadedPaths),
                new HttpSubscriber<String>(getActivity()) {
                    @Override
                    public void onSuccess(String o) {
                        handleSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.hideLoading();
                        ToastUtils.showLongToast(UploadAnswer2Fragment.this.getActivity(), "添加失败，请稍后重试");
                    }

                    public void handleSuccess(String s) {
                        loadingDialog.hideLoading();
                        ToastUtils.showLongToast(UploadAnswer2Fragment.this.getActivity(), "添加成功");
                        Intent intent = new Intent();
                        // The empty Intent only carries RESULT_OK back to whoever started the host
                        // activity.
                        UploadAnswer2Fragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                        UploadAnswer2Fragment.this.getActivity().finish();
                        UserSession.getInstance().recordEvent("APP_SQ_ANSWER");
                    }
                });
    }

    /**
     * Sends the whole field text rather than answerContent, together with questionId, answerId and
     * uploadedPaths. On success it finishes without setting a result.
     */
    private void updateAnswer() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().updateAnswer(
                UserSession.getInstance().getPhoneNumber(),
                UserSession.getInstance().getUuid(),
                etUploadContent.getText().toString(),
                questionId,
                uploadedPaths,
                answerId,
                1),
                new HttpSubscriber<String>(getActivity()) {
                    @Override
                    public void onSuccess(String o) {
                        handleSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.hideLoading();
                        ToastUtils.showLongToast(UploadAnswer2Fragment.this.getActivity(), "编辑失败，请稍后重试");
                    }

                    public void handleSuccess(String s) {
                        loadingDialog.hideLoading();
                        ToastUtils.showLongToast(UploadAnswer2Fragment.this.getActivity(), "编辑成功");
                        UploadAnswer2Fragment.this.getActivity().finish();
                    }
                });
    }
}
