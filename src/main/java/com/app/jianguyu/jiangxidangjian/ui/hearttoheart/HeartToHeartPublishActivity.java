/*
 * Screen for publishing a new record or editing an existing one, with a title, content, address,
 * service type, start and end times and a grid of pictures or recorded media. When launched with a
 * nonzero id it loads the record through the presenter and fills the form, and the same id later
 * picks update over insert. Publishing runs in stages: the form is checked, each local item is
 * uploaded through OssFileTransfer while items already holding an http URL count as done, and
 * upload results arriving as UploadFileBean events advance a shared counter. When the counter
 * reaches the item count, file metadata is gathered into a JSON array and sent; on success a list
 * entry is posted on EventBus and the screen closes.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartListBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartTypeBean;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter.PhotoGridAdapter;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.contract.HeartToHeartContract;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.presenter.HeartToHeartPresenter;
import com.app.jianguyu.jiangxidangjian.ui.video.RecordedActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.app.jianguyu.jiangxidangjian.views.dialog.SelectDateDialog;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/base/heartToHeartPublish")
public class HeartToHeartPublishActivity extends BaseActivity<HeartToHeartPresenter> implements HeartToHeartContract.HeartToHeartView, SelectDateDialog.OnDateSelectListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Media shown in the grid; replaced by a gallery result, appended to by recorded media and by
     * files of a loaded record, and handed back to the gallery as its preselection.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap used both by the grid adapter and by the gallery's selection count.
     */
    public static final int picMaxSelectNum = 9;
    private PhotoGridAdapter adapter;

    /**
     * Each dialog is created on first use and then reused; both report to onSelectDate, which uses
     * timeSelect to tell them apart.
     */
    private SelectDateDialog selectStartDialog;
    private SelectDateDialog selectStopDialog;

    // 0：开始时间，1：截止时间
    private int timeSelect;
    /**
     * Millisecond values of the chosen times, compared in onSelectDate to keep start before end; 0
     * until picked or loaded.
     */
    private long standardStartTime, standardStopTime;

    /**
     * Service type id; 0 means none chosen and blocks publishing, otherwise it is the chosen list
     * row index plus one.
     */
    private int type = 0;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_hearttoheart_publish;
    }

    /**
     * Record id from the launching intent; 0 means a new record, anything else loads that record
     * and later sends an update instead of an insert.
     */
    @Autowired
    long id;// 需要自动注入的参数

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before id is read below, since injection is what sets id from the intent.
        ARouter.getInstance().inject(this);
        // Created before the load below, because it and every presenter callback on this screen
        // use the loading dialog.
        uploading = new TextDialogLoading(this);
        tvTitle.setText("发布事迹");
        tvConfirm.setText("发布");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, 1, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PhotoGridAdapter(this, onAddPicClickListener);
        adapter.setItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only when there is media; position indexes selectList.
                if (selectList.size() > 0) {
                    PictureSelector.create(HeartToHeartPublishActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selectList);
                }
            }
        });
        adapter.setMaxCount(picMaxSelectNum);
        recyclerView.setAdapter(adapter);
        // Edit mode: the form stays empty until getHeartToHeartById delivers the record.
        if (id != 0) {
            uploading.setLoadingText("获取数据中...");
            uploading.showLoading();
            // The id is sent as a decimal string.
            mPresenter.getHeartToHeartById(id + "");
        }
    }

    /**
     * 当编辑时，先把已有的数据填充显示到页面中。
     */
    private void initPublishView(HeartToHeartDetailBean.HeartToHeartBean bean) {
        if (bean == null) return;
        // Loaded times are parsed back to millis so the start and end checks in onSelectDate
        // compare against them.
        standardStartTime = StringUtils2.parseTime(bean.getFoarmtStartTime(), "yyyy-MM-dd HH:mm");
        standardStopTime = StringUtils2.parseTime(bean.getFoarmtEndTime(), "yyyy-MM-dd HH:mm");
        etTitle.setText(bean.getTitle());
        etContent.setText(bean.getContent());
        etAddress.setText(bean.getAddress());
        tvStartTime.setText(bean.getFoarmtStartTime());
        tvEndTime.setText(bean.getFoarmtEndTime());
        type = bean.getType();
        tvType.setText(bean.getHeartTypeName());
        ArrayList<LocalMedia> medias = new ArrayList<>();
        if (bean.getFileList() != null) {
            // Loaded files are stored in LocalMedia fields used as carriers: cutPath holds the
            // name, pictureType the size, compressPath the key and path the URL, the same mapping
            // publishInfo and onEventMainThread use. Because the path is a remote URL, uploadImage
            // counts these items as already uploaded.
            for (HeartToHeartDetailBean.HeartToHeartBean.FileListBean file : bean.getFileList()) {
                LocalMedia media = new LocalMedia();
                media.setCutPath(file.getName());
                media.setPictureType(file.getFileSize());
                media.setCompressPath(file.getKey());
                media.setPath(file.getFileUrl());
                medias.add(media);
            }
            // Media picked before the record arrived is kept and the loaded files are appended;
            // otherwise the loaded list becomes selectList.
            if (selectList == null || selectList.size() == 0) {
                selectList = medias;
            } else {
                selectList.addAll(medias);
            }
        }
        adapter.setPhotos(selectList);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.ll_select_start_time, R.id.ll_select_end_time, R.id.ll_select_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideInputMethod();
                finish();
                break;
            case R.id.tv_confirm:
                // Upload state is reset on every press: fileInfos must start empty because
                // publishInfo appends to it, and fileSize must be set before checkCondition, which
                // rejects a count of zero.
                fileInfos = new JSONArray();
                fileSize = adapter.getPhotos().size();
                uploadNum = 0;
                if (checkCondition()) {
                    uploading.setLoadingText("图片上传中...");
                    uploading.showLoading();
                    // Publishing continues later, either inside uploadImage or from upload events.
                    uploadImage();
                }
                break;
            case R.id.ll_select_start_time:// 开始时间
                // timeSelect tells onSelectDate which field the shared listener result belongs to.
                timeSelect = 0;
                showSelectDateDialog();
                break;
            case R.id.ll_select_end_time:// 截止时间
                timeSelect = 1;
                showSelectDateDialog();
                break;
            case R.id.ll_select_type:// 服务类型
                uploading.setLoadingText("正在获取可选服务类型...");
                uploading.showLoading();
                // The type list dialog opens from getHeartTypeListSuc once the list arrives.
                mPresenter.getHeartTypeList();
                break;
        }
    }

    /**
     * 显示时间选择控件：开始时间或截止时间
     */
    private void showSelectDateDialog() {
        // Values other than 0 and 1 show no dialog.
        if (timeSelect == 0) {
            if (selectStartDialog == null) {
                selectStartDialog = new SelectDateDialog(this);
                selectStartDialog.setOnDateSelectListener(this);
            }
            selectStartDialog.show();
        } else if (1 == timeSelect) {
            if (selectStopDialog == null) {
                selectStopDialog = new SelectDateDialog(this);
                selectStopDialog.setOnDateSelectListener(this);
            }
            selectStopDialog.show();
        }
    }


    /**
     * 组装发布请求参数
     */
    private String prepareReqParams() {
        Map<String, Object> map = new HashMap<>();
        // The id key is only sent when editing.
        if (id != 0) {
            map.put("id", id);
        }
        map.put("address", etAddress.getText().toString());
        map.put("content", etContent.getText().toString());
        // Times go out as the displayed text rather than as the millis fields.
        map.put("startTime", tvStartTime.getText().toString());
        map.put("endTime", tvEndTime.getText().toString());
        map.put("title", etTitle.getText().toString());
        map.put("type", type);
        // fileInfos must already be filled by publishInfo before this runs.
        map.put("file", fileInfos);
        JSONObject json = new JSONObject(map);
        Log.e("prepareReqParams", json.toString());
        return json.toString();
    }

    /**
     * Checks in this order and stops at the first gap with a single toast: title, content, at
     * least one item, address, type, start time, end time. A text field counts as empty only when
     * it has no characters, so spaces alone pass.
     */
    private boolean checkCondition() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            ToastUtils.showToastWithIcon(this, "您尚未填写具体事项", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showToastWithIcon(this, "您尚未填写详细描述", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        if (fileSize == 0) {
            ToastUtils.showToastWithIcon(this, "您尚未上传图片", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.showToastWithIcon(this, "您尚未填写地址", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        if (type == 0) {
            ToastUtils.showToastWithIcon(this, "您尚未选择服务类型", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            ToastUtils.showToastWithIcon(this, "您尚未填写开始日期", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            ToastUtils.showToastWithIcon(this, "您尚未填写结束日期", getResources().getDrawable(R.drawable.ic_hearttoheart_notice));
            return false;
        }
        return true;
    }

    /**
     * Static and holding the activity weakly so a pending upload message does not keep a finished
     * activity alive; it acts only on what 1, whose obj must be the String message to show.
     */
    public static class UploadHandler extends Handler {
        /**
         * 在这里声明一个弱引用的本地Activity对象变量
         */
        WeakReference<HeartToHeartPublishActivity> activityRef;

        UploadHandler(HeartToHeartPublishActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().showUploadFail((String) msg.obj);
                }
            }
        }
    }

    /**
     * Ends a failed publish attempt: hides the loading dialog and shows the confirm button again
     * so the user can retry.
     */
    public void showUploadFail(String msg) {
        ToastUtils.showToastImmediately(this, msg);
        uploading.hideLoading();
        tvConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the grid items: one whose path contains http is counted at once, any other starts an
     * upload whose result comes back through onEventMainThread. Example: three items, one remote
     * and two local, leave uploadNum at 1 here, and publishing starts when the second upload event
     * brings it to 3. If every item is remote, publishing happens inside this loop.
     */
    private void uploadImage() {
        // Hidden for the whole run; the failure, error and success paths show it again.
        tvConfirm.setVisibility(View.GONE);
        OssFileTransfer mOssFileTransfer = new OssFileTransfer(this, new UploadHandler(HeartToHeartPublishActivity.this));
        for (LocalMedia photo : adapter.getPhotos()) {
            if (photo.getPath().contains("http")) {
                uploadNum++;
                // The first item counted supplies the picture of the list entry posted on success.
                if (uploadNum == 1) {
                    showFileUrl = photo.getPath();
                }
                if (fileSize == uploadNum) {
                    LogUtils.error("aa", "fileSize:" + fileSize + " uploadNum:" + uploadNum);
                    uploading.setLoadingText("事迹发布中...");
                    publishInfo();
                    // Cleared after publishing so a later run starts counting from zero.
                    uploadNum = 0;
                }
            } else {
                // Object name is the upload directory, a unique id, @ and the original file name;
                // when that name is not valid, the current time in millis plus .jpg replaces it.
                if (StringUtils2.isValidFileName(photo.getCutPath())) {
                    mOssFileTransfer.uploadFile(UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + photo.getCutPath(), photo.getPath(), 13);
                } else {
                    mOssFileTransfer.uploadFile(UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + System.currentTimeMillis() + ".jpg", photo.getPath(), 13);
                }
            }
        }
    }

    /**
     * Builds one JSON entry per grid item from the carrier fields (pictureType as fileSize,
     * cutPath as name, compressPath as key), then sends the form through the presenter, updating
     * when id is nonzero and inserting otherwise.
     */
    private void publishInfo() {
        for (LocalMedia photo : adapter.getPhotos()) {
            if (uploadNum == 1) {
                showFileUrl = photo.getPath();
            }
            JSONObject json = new JSONObject();
            try {
                json.put("fileSize", photo.getPictureType());
                json.put("name", photo.getCutPath());
                json.put("key", photo.getCompressPath());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fileInfos.put(json);
        }
        // Stays hidden until the presenter answers through operationHeartToHeartSuc or onError.
        tvConfirm.setVisibility(View.GONE);
        prepareReqParams();
        if (id != 0) {
            mPresenter.updateHeartToHeart(prepareReqParams(), id);
        } else {
            mPresenter.insertHeartToHeart(prepareReqParams());
        }
    }

    /**
     * Items finished in the current publish run, shared by uploadImage and onEventMainThread and
     * compared with fileSize.
     */
    private int uploadNum;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileBean fileBean) {
        if (fileBean != null) {
            uploadNum++;
            if (uploadNum == 1) {
                showFileUrl = fileBean.getPath();
            }
            for (LocalMedia photo : adapter.getPhotos()) {
                if (photo.getPath().equals(fileBean.getPath())) {
                    photo.setCutPath(fileBean.getName());
                    photo.setPictureType(fileBean.getFileSize() + "");
                    photo.setCompressPath(fileBean.getKey());
                    photo.setPath(fileBean.getPath());
                }
            }
            LogUtils.error("aaaa", "fileSize:" + fileSize + " uploadNum:" + uploadNum);
            if (fileSize == uploadNum) {
                LogUtils.error("aa", "fileSize:" + fileSize + " uploadNum:" + uploadNum);
                uploading.setLoadingText("事迹发布中...");
                publishInfo();
                uploadNum = 0;
            }
        }
    }

    /**
     * Path of the first item counted, used as the single picture of the list entry posted after
     * success.
     */
    private String showFileUrl;

    /**
     * Per-item file metadata sent under the file key; replaced with an empty array on each confirm
     * press.
     */
    private JSONArray fileInfos;

    /**
     * Item count taken at confirm time; publishing starts when uploadNum reaches it.
     */
    private int fileSize;


    /**
     * Called from the adapter's add cell to open the source chooser.
     */
    private PhotoGridAdapter.OnAddClickListener onAddPicClickListener = new PhotoGridAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            showUploadDialog();
        }
    };

    /**
     * Bottom dialog whose video-labelled view is relabelled to take a photo and opens the recorder
     * screen, while the picture option opens the gallery with the current selection preselected.
     * Any click, including cancel, dismisses the dialog.
     */
    private void showUploadDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        TextView tvSelectCamera = (TextView) contentView.findViewById(R.id.tv_select_video);
        tvSelectCamera.setText(R.string.take_photo);
        BaseDialog dialog = new BaseDialog.Builder(this).fullWidth()
                .setGravity(Gravity.BOTTOM)
                .setContentView(contentView)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_select_pic:
                                PictureSelector.create(HeartToHeartPublishActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style)
                                        .maxSelectNum(picMaxSelectNum)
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
                                        .selectionMedia(selectList)
                                        .minimumCompressSize(100)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                break;
                            case R.id.tv_select_video:
                                // Request code 4 is matched in onActivityResult; the current
                                // selection is passed along with the other extras.
                                Intent intent = new Intent(HeartToHeartPublishActivity.this, RecordedActivity.class);
                                intent.putParcelableArrayListExtra("select_list", selectList);
                                intent.putExtra("use_type", 1);
                                intent.putExtra("from", 4);
                                startActivityForResult(intent, 4);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setPhotos(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    ArrayList<LocalMedia> videoList = data.getParcelableArrayListExtra("images");
                    if (selectList == null || selectList.size() == 0) {
                        selectList = videoList;
                    } else {
                        selectList.addAll(videoList);
                    }
                    adapter.setPhotos(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * The tapped row index maps to type as which + 1, matching the array built in
     * getHeartTypeListSuc, where the name of id n sits at index n - 1.
     */
    private void showListDialog(final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                type = which + 1;
                tvType.setText(items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * 隐藏键盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the focused view, so nothing is hidden when no view has
            // focus.
            if (getCurrentFocus() != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private TextDialogLoading uploading;

    /**
     * The list and comment callbacks of the shared view contract have no use on this screen.
     */
    @Override
    public void getHeartToHeartListSuc(List<MultiItemResult> res, int pageCount, boolean isOnRefresh) {

    }

    @Override
    public void getHeartToHeartListFail(boolean isOnRefresh) {

    }

    @Override
    public void getHeartToHeartCommentSuc(List<MultiItemResult> res, int pageCount) {

    }

    @Override
    public void operationHeartToHeartSuc(int flag, long id) {
        uploading.hideLoading();
        tvConfirm.setVisibility(View.VISIBLE);
        if (flag == 1) {// 发布
            ToastUtils.showToastCentered(this, "发布成功~");
        } else if (flag == 2) {// 编辑
            ToastUtils.showToastCentered(this, "编辑成功~");
        }
        HeartToHeartListBean.ListBean listBean = new HeartToHeartListBean.ListBean();
        listBean.setAddress(etAddress.getText().toString());
        listBean.setContent(etContent.getText().toString());
        listBean.setTitle(etTitle.getText().toString());
        listBean.setType(type);
        listBean.setTypeName(tvType.getText().toString());
        listBean.setEndTime(tvEndTime.getText().toString());
        listBean.setStartTime(tvStartTime.getText().toString());
        listBean.setComentCount(-1);
        listBean.setSupporterCount(-1);
        listBean.setId(id);
        List<HeartToHeartListBean.ListBean.FileBean> list = new ArrayList<>();
        HeartToHeartListBean.ListBean.FileBean bean = new HeartToHeartListBean.ListBean.FileBean();
        bean.setFileUrl(showFileUrl);
        list.add(bean);
        listBean.setFile(list);
        EventBus.getDefault().post(listBean);
        finish();
    }

    @Override
    public void getHeartTypeListSuc(HeartToHeartTypeBean bean) {
        uploading.hideLoading();
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) return;
        String[] typeArray = new String[bean.getList().size()];
        for (int i = 0; i < bean.getList().size(); i++) {
            typeArray[bean.getList().get(i).getId() - 1] = bean.getList().get(i).getName();
        }
        showListDialog(typeArray);
    }

    @Override
    public void onError(Throwable e) {
        uploading.hideLoading();
        tvConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void getHeartToHeartById(HeartToHeartDetailBean bean) {
        uploading.hideLoading();
        if (bean == null || bean.getHeartToHeart() == null) return;
        initPublishView(bean.getHeartToHeart());
    }

    @Override
    public void onSelectDate(long millis) {
        if (timeSelect == 0) {
            // A rejected value is not kept: the millis field and the text view both keep the old
            // time.
            if (TextUtils.isEmpty(tvEndTime.getText().toString()) == false) {
                if (millis > standardStopTime || StringUtils2.formatTime(millis, "yyyy-MM-dd HH:mm").equals(tvEndTime.getText().toString())) {
                    ToastUtils.showToastImmediately(this, "开始时间必须早于截止时间");
                } else {
                    standardStartTime = millis;
                    tvStartTime.setText(StringUtils2.formatTime(standardStartTime, "yyyy-MM-dd HH:mm"));
                }
            } else {
                standardStartTime = millis;
                tvStartTime.setText(StringUtils2.formatTime(standardStartTime, "yyyy-MM-dd HH:mm"));
            }
        } else if (1 == timeSelect) {
            if (TextUtils.isEmpty(tvStartTime.getText().toString()) == false) {
                if (standardStartTime > millis || StringUtils2.formatTime(millis, "yyyy-MM-dd HH:mm").equals(tvStartTime.getText().toString())) {
                    ToastUtils.showToastImmediately(this, "截止时间必须晚于开始时间");
                } else {
                    standardStopTime = millis;
                    tvEndTime.setText(StringUtils2.formatTime(standardStopTime, "yyyy-MM-dd HH:mm"));
                }
            } else {
                standardStopTime = millis;
                tvEndTime.setText(StringUtils2.formatTime(standardStopTime, "yyyy-MM-dd HH:mm"));
            }
        }
    }
}
