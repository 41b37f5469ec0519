/*
 * Builds and submits a post to the circle feed in one of four modes taken from the launch intent's
 * "publish_type": plain text (-1), picked images (1), a single video (2) or a shared news or
 * learning link (3). The static start methods pack the mode and its payload into the intent, and
 * initView reads them so that loadByPublishType can set the visible sections and fill the media
 * grid. On confirm, text and share posts go straight to submitPublish, while image and video posts
 * first upload files through OssFileTransfer; each finished upload posts a message to
 * uploadHandler, which counts them and then calls submitPublish. submitPublish validates the
 * input, gathers the fields through collectPublishData and hands them to the presenter. The
 * InputView callbacks end the flow: showMessage reports failure and restores the confirm button,
 * and showLoading reports success and closes the screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.event.MarkerOne;
import com.app.jianguyu.jiangxidangjian.bean.cricle.ShareInfoItem;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.InputContract;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.CircleMediaAdapter;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.PublishInfoPresenter;
import com.app.jianguyu.jiangxidangjian.ui.video.RecordedActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.bumptech.glide.Glide;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InfoPublishActivity extends BaseActivity implements InputContract.InputView {

    /**
     * Holds the mode read in initView and is checked by the click, upload, validation and dialog
     * code; being static, one value is shared by every instance of this activity.
     */
    public static int publishType;//发布动态的类型
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @Presenter
    PublishInfoPresenter presenter;
    @BindView(R.id.et_publish_content)
    EditText etPublishContent;
    @BindView(R.id.tv_select_show_type)
    TextView tvSelectShowType;
    @BindView(R.id.tv_select_location)
    TextView tvSelectLocation;
    @BindView(R.id.iv_select_location)
    ImageView ivSelectLocation;
    @BindView(R.id.ll_select_location)
    LinearLayout llSelectLocation;
    @BindView(R.id.iv_share_pic)
    ImageView ivSharePic;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.ll_select_show_type)
    LinearLayout llSelectShowType;
    @BindView(R.id.ll_share_info)
    LinearLayout llShareInfo;
    @BindView(R.id.ll_show_info)
    LinearLayout llShowInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;

    /**
     * Kept so that loadByPublishType can read the image, video and share extras after initView has
     * stored the mode.
     */
    private Intent launchIntent;//启动intent

    private TextDialogLoading loadingDialog;

    //动态发布参数
    private String imageUrls;
    /**
     * In video mode videoUrl and thumbUrl are filled by uploadHandler with the remote paths;
     * collectPublishData blanks both in the text, image and share modes.
     */
    private String videoUrl;
    private String thumbUrl;
    private String shareTitle;
    private String sharePicUrl;
    private String shareTargetUrl;
    private String locationTitle;
    private String locationSnippet;
    /**
     * Both strings stay null unless a location was picked, because collectPublishData only sets
     * them from a non-null location.
     */
    private String longitude;
    private String latitude;
    private LatLonPoint location;
    private String content;
    /**
     * Set by collectPublishData: 1 for text and image posts, 2 for video, 3 for a shared link.
     */
    private int postType;

    private int mediaType;//-1-一般动态或分享,1-手机中选取的图片,2-视频

    /**
     * Remote paths in the order their uploads finish; uploadImages clears it before each batch and
     * collectPublishData joins it with "##".
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private int fileCount;//发表的动态中媒体资源个数
    private int uploadCount;//资源上传结果计数

    //短视频及其缩略图的上传路径
    private String remoteVideoPath;
    /**
     * uploadHandler compares each finished path with remoteVideoPath and this field to tell the
     * video from its thumbnail.
     */
    private String remoteThumbPath;

    //选择的显示类型: 0公开,否则仅自己可见
    private int publishShowType = 0;



    /**
     * Created as the activity is built, so messages are handled on the main thread; only what == 0
     * is acted on, and msg.obj carries the remote path of the file that finished.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //图片资源上传
                if (1 == publishType) {
                    uploadCount++;
                    uploadedPaths.add((String) msg.obj);
                    LogUtils.error("aa", "fileSize:" + fileCount + " uploadNum:" + uploadCount);
                    // The batch is complete when the count reaches the number of files taken at
                    // confirm time, e.g. three images submit on the third message; the counter is
                    // then reset for any later batch.
                    if (fileCount == uploadCount) {
                        loadingDialog.setLoadingText("动态发布中...");
                        submitPublish();
                        uploadCount = 0;
                    }
                } else if (2 == publishType) {
                    //视频及缩略图上传
                    uploadCount++;
                    // Matching by value means the video and thumbnail messages may arrive in
                    // either order; the remote path itself becomes the URL that is published.
                    if (remoteVideoPath.equals(msg.obj)) videoUrl = (String) msg.obj;
                    if (remoteThumbPath.equals(msg.obj)) thumbUrl = (String) msg.obj;
                    // Integer division: after one message 1 / 2 is 0 and nothing happens, after
                    // the second 2 / 2 is 1 and the post is submitted.
                    if (1 == (uploadCount / 2)) {
                        submitPublish();
                        uploadCount = 0;
                    }
                }
            }
        }
    };
    private CircleMediaAdapter mediaAdapter;

    private int themeStyle;

    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private int pictureMimeType = PictureMimeType.ofImage();//默认图片模式

    /**
     * The grid's add tile opens the bottom sheet for recording or picking media.
     */
    private CircleMediaAdapter.OnAddClickListener adapterListener = new CircleMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            showPickDialog();
        }
    };


    /**
     * 分享新闻
     *
     * @param data    新闻的数据
     */
    public static void startFromNews(Context context, RsNews data) {
        Intent intent = new Intent(context, InfoPublishActivity.class);
        ShareInfoItem shareItem = new ShareInfoItem();
        String targetUrl = data.getUri();
        // Only the first entry of the comma-separated image list is kept, e.g. "a.jpg,b.jpg" gives
        // "a.jpg"; an empty list gives null, so no preview picture is loaded.
        String mainPic = TextUtils.isEmpty(data.getImgs()) ? null : data.getImgs().split(",")[0];
        shareItem.setShareTargetUrl(targetUrl);
        shareItem.setSharePicUrl(mainPic);
        shareItem.setShareTitle(data.getTitle());
        // Stored as a Serializable extra, so loadByPublishType reads it back with
        // getSerializableExtra.
        intent.putExtra("shareInfo", shareItem);
        intent.putExtra("publish_type", 3);
        context.startActivity(intent);
    }

    /**
     * 发布视频动态
     */
    public static void startFromMedia(Context context, LocalMedia data) {
        Intent intent = new Intent(context, InfoPublishActivity.class);
        intent.putExtra("publish_type", 2);
        // A one-item list under "videos", which loadByPublishType adopts as selectedMedia in video
        // mode.
        ArrayList<LocalMedia> videoList = new ArrayList();
        videoList.add(data);
        intent.putParcelableArrayListExtra("videos", videoList);
        context.startActivity(intent);
    }

    /**
     * 分享学习内容
     */
    public static void startFromLearning(Context context, LearningListBean data) {
        Intent intent = new Intent(context, InfoPublishActivity.class);
        ShareInfoItem shareItem = new ShareInfoItem();
        String targetUrl = data.getUri();
        // The first picture path becomes the preview, or null when ContextUtils reports the list
        // empty.
        String mainPic = ContextUtils.isEmpty(data.getPicPath()) ? null : data.getPicPath().get(0);
        shareItem.setShareTargetUrl(targetUrl);
        shareItem.setSharePicUrl(mainPic);
        shareItem.setShareTitle(data.getTitle());
        intent.putExtra("shareInfo", shareItem);
        intent.putExtra("publish_type", 3);
        context.startActivity(intent);
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_info_publish;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Built first because the confirm, upload and callback paths all use it.
        loadingDialog = new TextDialogLoading(this);
        //顶部样式
        ivBack.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        tvTitle.setText("动态发布");
        ivRight.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("发布");


        launchIntent = getIntent();
        // A missing extra gives 0, which no case in loadByPublishType handles and which leaves the
        // confirm click doing nothing.
        publishType = launchIntent.getIntExtra("publish_type", 0);
        // Three-column vertical grid for the media thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        themeStyle = R.style.picture_default_style;
        mediaAdapter = new CircleMediaAdapter(this, adapterListener);
        mediaAdapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectedMedia, so the adapter must hold that same list;
                // loadByPublishType and onActivityResult always set the two together.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // The case comments give the mapping: 1 means an image, shown in the external
                    // preview, and 2 means a video, played from its path.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1://图片
                            // 预览图片
                            PictureSelector.create(InfoPublishActivity.this).themeStyle(themeStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InfoPublishActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
        loadByPublishType(publishType);
    }

    /**
     * Sets mediaType, the visible sections and the data for the mode; the mode comes only from the
     * launch intent.
     */
    private void loadByPublishType(int type) {
        switch (type) {
            case -1://一般的动态
                mediaType = -1;
                setContentVisibility(true, true);
                break;
            case 1://图片动态
                mediaType = 1;
                setContentVisibility(false, true);
                List<LocalMedia> images = launchIntent.getParcelableArrayListExtra("images");
                // selectedMedia starts as an empty list, so the first load takes the else branch
                // and adopts the intent's list as it is.
                if (0 != selectedMedia.size()) {
                    selectedMedia.addAll(images);
                } else {
                    selectedMedia = (ArrayList<LocalMedia>) images;
                }
                mediaAdapter.setMedias(selectedMedia);
                // The grid limit of 9 matches the picker's maxSelectNum; video mode allows 1.
                mediaAdapter.setMaxSelectNum(9);
                recyclerView.setAdapter(mediaAdapter);
                break;
            case 2://视频动态
                mediaType = 2;
                setContentVisibility(false, true);
                selectedMedia = launchIntent.getParcelableArrayListExtra("videos");
                mediaAdapter.setMedias(selectedMedia);
                mediaAdapter.setMaxSelectNum(1);
                recyclerView.setAdapter(mediaAdapter);
                break;
            case 3://新闻分享
                mediaType = -1;
                setContentVisibility(false, false);
                // Mode 3 requires the "shareInfo" extra that both link-sharing start methods put
                // in.
                ShareInfoItem shareItem = (ShareInfoItem) getIntent().getSerializableExtra("shareInfo");
                shareTitle = shareItem.getShareTitle();
                sharePicUrl = shareItem.getSharePicUrl();
                shareTargetUrl = shareItem.getShareTargetUrl();
                //继续显示分享内容
                if (sharePicUrl != null)
                    Glide.with(ivSharePic).load(sharePicUrl).into(ivSharePic);
                if (shareTitle != null) tvShareTitle.setText(shareTitle);
                break;
        }
    }

    //根据类型动态切换显示
    private void setContentVisibility(boolean textMode, boolean photoVideo) {
        if (textMode) {
            llShowInfo.setVisibility(View.GONE);
        } else {
            llShowInfo.setVisibility(View.VISIBLE);
            if (photoVideo) {
                recyclerView.setVisibility(View.VISIBLE);
                llShareInfo.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                llShareInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.ll_select_location, R.id.ll_select_show_type, R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_location:
                /**
                 * 选择位置
                 */
                startActivityForResult(new Intent(this, SelectLocationActivity.class), 400);
                break;
            case R.id.ll_select_show_type:
                //选择显示类型
                ARouter.getInstance().build("/base/pulishType").withInt("publishShowType", publishShowType).navigation(this, 401);
                break;
            case R.id.tv_cancel:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_confirm:
                // Text and share posts submit at once; image posts upload only when the grid holds
                // at least one file, while video posts always start uploading.
                if (-1 == publishType) {
                    loadingDialog.setLoadingText("动态发布中...");
                    loadingDialog.showLoading();
                    submitPublish();
                } else if (1 == publishType) {
                    // Taken from the adapter at click time, and uploadHandler compares its counter
                    // with this value.
                    fileCount = mediaAdapter.getMedias().size();
                    if (0 < fileCount) {
                        loadingDialog.setLoadingText("图片上传中...");
                        loadingDialog.showLoading();
                        uploadImages();
                    }
                } else if (2 == publishType) {
                    loadingDialog.setLoadingText("视频上传中...");
                    loadingDialog.showLoading();
                    uploadVideos();
                } else if (3 == publishType) {
                    //新闻情况的分享
                    loadingDialog.setLoadingText("动态发布中...");
                    loadingDialog.showLoading();
                    submitPublish();
                }
                break;
        }
    }

    //视频上传
    private void uploadVideos() {
        // The confirm button is hidden to block a second upload; showMessage or submitPublish's
        // failure branch shows it again.
        ToastUtils.showToast(this, "开始上传");
        tvConfirm.setVisibility(View.GONE);
        OssFileTransfer transfer = new OssFileTransfer(this, uploadHandler);
        for (LocalMedia media : mediaAdapter.getMedias()) {
            //视频预览
            File file = saveThumbnail(ThumbnailUtils.createVideoThumbnail(media.getPath(), MediaStore.Images.Thumbnails.MINI_KIND),
                    media.getPath() + ".jpg");
            // Without a thumbnail no upload starts, and showMessage hides the dialog, restores the
            // button and shows the failure toast.
            if (file == null) {
                showMessage(null);
                return;
            }
            // Remote names are the upload directory, a unique id, "@", the current millis and the
            // extension; the field is set before the upload starts so the handler can match the
            // result.
            remoteVideoPath = UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + System.currentTimeMillis() + ".mp4";
            transfer.uploadFile(remoteVideoPath, media.getPath(), 11);
            remoteThumbPath = UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + System.currentTimeMillis() + ".jpg";
            transfer.uploadFile(remoteThumbPath, file.getAbsolutePath(), 11);
        }
    }

    /**
     * 保存文件
     */
    public File saveThumbnail(Bitmap bitmap, String path) {
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when the thumbnail could not be written.
        return file;

    }

    /**
     * Builds a bottom sheet with cancel, record and pick options; the record label depends on
     * whether this is an image post.
     */
    private void showPickDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        TextView selectVideoView = view.findViewById(R.id.tv_select_video);
        if (1 == publishType) {
            selectVideoView.setText(R.string.take_photo);
        } else {
            selectVideoView.setText(R.string.take_photo_and_video);
        }
        new BaseDialog.Builder(this)
                .fullWidth()
                .setGravity(Gravity.BOTTOM)
                .setContentView(view)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_select_video:
                                Intent intent = new Intent(InfoPublishActivity.this, RecordedActivity.class);
                                // The recording screen gets the current selection, and use_type 1
                                // for image posts or 0 for any other mode.
                                intent.putParcelableArrayListExtra("select_list", selectedMedia);
                                if (1 == publishType) {
                                    intent.putExtra("use_type", 1);
                                } else {
                                    intent.putExtra("use_type", 0);
                                }
                                startActivity(intent);
                                break;
                            case R.id.tv_select_pic:
                                // Opens the gallery with the current selection preselected, up to
                                // 9 items; the result comes back under CHOOSE_REQUEST.
                                PictureSelector.create(InfoPublishActivity.this)
                                        .openGallery(pictureMimeType)
                                        .theme(themeStyle)
                                        .maxSelectNum(9)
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
                                        .selectionMedia(selectedMedia)
                                        .minimumCompressSize(100)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                break;
                        }
                        // Runs for any of the three buttons, so cancel only closes the sheet.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled chooser, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    // Stored for collectPublishData, which turns the point into longitude and
                    // latitude strings.
                    location = data.getParcelableExtra("LatLonPoint");
                    locationTitle = data.getStringExtra("title");
                    locationSnippet = data.getStringExtra("snippet");
                    tvSelectLocation.setText(locationTitle);
                    break;
                case 401:
                    if (data != null) {
                        publishShowType = data.getIntExtra("publishShowType", 0);
                        // 0 shows the public label; any other value shows only-visible-to-self.
                        tvSelectShowType.setText(0 == publishShowType ? "公开" : "仅自己可见");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result replaces the whole selection; it was seeded with the old
                    // selection, and the same list goes to the adapter so item clicks keep
                    // indexing correctly.
                    selectedMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    mediaAdapter.setMedias(selectedMedia);
                    mediaAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Does nothing while the views are unbound; otherwise the confirm button stays hidden during
     * the request, and a failed check hides the dialog and shows the button again.
     */
    private void submitPublish() {
        if (tvConfirm != null) {
            tvConfirm.setVisibility(View.GONE);
            if (validateInput()) {
                collectPublishData();
                presenter.publishInfo(postType, content, imageUrls, thumbUrl, videoUrl, shareTitle, sharePicUrl, shareTargetUrl,
                        longitude, latitude, locationTitle,publishShowType);
            } else {
                loadingDialog.hideLoading();
                tvConfirm.setVisibility(View.VISIBLE);
            }
        }
    }

    //收集需要发布的数据
    private void collectPublishData() {
        // Fills or blanks each field for the mode: share posts keep the share fields set in
        // loadByPublishType, and video posts keep the URLs set by uploadHandler.
        switch (publishType) {
            case -1://一般形式发布
                postType = 1;
                content = etPublishContent.getText().toString().trim();
                imageUrls = "";
                videoUrl = "";
                thumbUrl = "";
                shareTitle = "";
                sharePicUrl = "";
                shareTargetUrl = "";
                break;
            case 1://图片动态
                postType = 1;
                content = etPublishContent.getText().toString().trim();
                StringBuilder builder = new StringBuilder();
                if (uploadedPaths.size() > 0) {
                    for (String imgUrl : uploadedPaths) {
                        builder.append("##" + imgUrl);
                    }
                    // Each path is prefixed with "##" and the first two characters are cut, e.g.
                    // ["a", "b"] gives "##a##b" and then "a##b"; an empty list leaves imageUrls as
                    // it was.
                    imageUrls = builder.toString().substring(2);
                }
                videoUrl = "";
                thumbUrl = "";
                shareTitle = "";
                sharePicUrl = "";
                shareTargetUrl = "";
                break;
            case 2:
                //视频动态
                postType = 2;
                content = etPublishContent.getText().toString().trim();
                imageUrls = "";
                //thumbUrl和videoUrl在上传回调中获得
                shareTitle = "";
                sharePicUrl = "";
                shareTargetUrl = "";
                break;
            case 3:
                postType = 3;
                content = etPublishContent.getText().toString().trim();
                imageUrls = "";
                videoUrl = "";
                thumbUrl = "";
                break;
        }
        if (location != null) {
            // The double coordinates become strings by concatenation with an empty string.
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
        }
    }

    /**
     * Text posts need some text, image posts a positive file count and video posts at least one
     * item in the grid; share posts always pass and any other mode fails with a toast.
     */
    private boolean validateInput() {
        if (-1 == publishType) {
            if (TextUtils.isEmpty(etPublishContent.getText().toString())) {
                ToastUtils.showToastCentered(this, "请填入一点想法吧~");
                return false;
            }
        } else if (1 == publishType) {
            if (0 >= fileCount) {
                ToastUtils.showToastCentered(this, "请选张图片表示下想法吧");
                return false;
            }
        } else if (2 == publishType) {
            if (0 >= mediaAdapter.getMedias().size()) {
                ToastUtils.showToastImmediately(InfoPublishActivity.this, "请来段视频吧~");
                return false;
            }
        } else if (3 != publishType) {
            ToastUtils.showToastImmediately(InfoPublishActivity.this, "请选张图片或来张");
            return false;
        }
        return true;
    }

    //上传多张图片

    private void uploadImages() {
        // Clearing the path list first keeps an earlier attempt's results out of this batch; each
        // image gets its own remote name, and the results reach uploadHandler in the order they
        // finish.
        tvConfirm.setVisibility(View.GONE);
        uploadedPaths.clear();
        OssFileTransfer transfer = new OssFileTransfer(this, uploadHandler);
        for (LocalMedia media : mediaAdapter.getMedias()) {
            transfer.uploadFile(UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + System.currentTimeMillis() + ".jpg",
                    media.getPath(),
                    11);
        }
    }

    @Override
    public void showMessage(String message) {
        loadingDialog.hideLoading();
        if (tvConfirm != null) {
            tvConfirm.setVisibility(View.VISIBLE);
            ToastUtils.showToastCentered(this, "动态发布失败~");
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.hideLoading();
        if (tvConfirm != null) {
            tvConfirm.setVisibility(View.VISIBLE);
            ToastUtils.showToastCentered(this, "动态发布成功~");
            ARouter.getInstance().build("/base/friendCircle").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            EventBus.getDefault().post(new MarkerOne());
            finish();
        }
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method service exists and a view holds focus,
        // since that view's window token is needed.
        if (imm != null && getCurrentFocus() != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only logs after the base class's teardown.
        super.onDestroy();
        LogUtils.debug("onDestory", "发布界面已经被取消了.View不存在了");
    }

}
