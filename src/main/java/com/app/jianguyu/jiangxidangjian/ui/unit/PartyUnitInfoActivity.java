/*
 * Shows a unit's information screen and lets a unit contact edit its address, doorplate,
 * introduction and photos. initView builds the three-column photo grid, shows a loading dialog and
 * asks the presenter for the data, which comes back through onUnitInfoLoaded and fillUnitInfo. The
 * edit button flips editMode, and refreshEditMode enables or disables the inputs and refills them.
 * Confirm uploads each local photo and counts finished uploads against the photo total. When the
 * two counts match, it joins the stored keys and sends the update, and the result comes back
 * through onRefresh or onPageSelected.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.PartyUnitInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter.PhotoGridAdapter;
import com.app.jianguyu.jiangxidangjian.ui.unit.callback.PartyUnitCallbacks;
import com.app.jianguyu.jiangxidangjian.ui.unit.presenter.PartyUnitInfoPresenter;
import com.app.jianguyu.jiangxidangjian.ui.video.RecordedActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 类描述:支部信息
 * <p>
 */
public class PartyUnitInfoActivity extends BaseActivity<PartyUnitInfoPresenter> implements PartyUnitCallbacks.PartyUnitListener {
    @BindView(R.id.et_unit_name)
    TextView etUnitName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_doorplate)
    EditText etDoorplate;
    @BindView(R.id.et_profile)
    EditText etProfile;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_select_address)
    LinearLayout llSelectAddress;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Photos shown in the grid and handed to the picker and preview. The list is replaced when
     * data loads or the gallery returns, and appended to when the recorder returns.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    private PhotoGridAdapter photoAdapter;
    private double latitude;
    private double longitude;
    private String areaCode;
    private PartyUnitInfoBean.ListBean unitInfo;
    private int editMode = 0; //0是不可编辑模式，1是可编辑模式
    private TextDialogLoading loadingDialog;
    /**
     * Number of photos expected when confirm is pressed. Upload progress is measured against this
     * count.
     */
    private int fileCount;
    /**
     * Photos counted as done so far: remote ones at once, local ones as each upload event arrives.
     * It is reset to 0 after each submit, so a later confirm starts from zero.
     */
    private int uploadedCount;

    @Override
    public void onRefresh() {
        loadingDialog.hideLoading();
        ToastUtils.showToastCentered(this,"修改成功");
        finish();
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("unitName",etUnitName.getText().toString());
        editor.apply();
    }

    @Override
    public void onUnitInfoLoaded(PartyUnitInfoBean partyUnitInfoBean) {
        loadingDialog.hideLoading();
        if (partyUnitInfoBean == null) {
            return;
        }
        unitInfo = partyUnitInfoBean.getList();
        fillUnitInfo();
    }

    /**
     * Copies unitInfo into the location fields and views, and does nothing until data has loaded.
     * It rebuilds selectedMedia from the server data each time, so photos picked but not submitted
     * are dropped whenever refreshEditMode runs.
     */
    private void fillUnitInfo(){
        if (unitInfo != null) {
            areaCode = unitInfo.getAreaCode();
            longitude = unitInfo.getLongitudeGd();
            latitude = unitInfo.getLatitudeGd();
            if (!TextUtils.isEmpty(unitInfo.getUnitAddress())) {
                etDoorplate.setText(unitInfo.getUnitAddress());
            }
            if (!TextUtils.isEmpty(unitInfo.getUnitAddress())) {
                tvAddress.setText(unitInfo.getUnitAddress());
            }

            ArrayList<LocalMedia> localMedias = new ArrayList<>();
            // Path and FileName are parallel comma-separated lists. Path i becomes the media path,
            // and FileName i fills both cutPath and compressPath, which submitUnitInfo later sends
            // back unchanged for photos already stored remotely.
            if(unitInfo.getFileName()!= null && unitInfo.getPath() != null) {
                String[] paths = unitInfo.getPath().split(",");
                String[] fileNames = unitInfo.getFileName().split(",");
                for (int i = 0; i < paths.length; i++) {
                    LocalMedia media = new LocalMedia();
                    media.setCutPath(fileNames[i]);
                    media.setCompressPath(fileNames[i]);
                    media.setPath(paths[i]);
                    localMedias.add(media);
                }
            }
            tvPhoto.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            selectedMedia = localMedias;
            // With no photos, the "no photos" text replaces the grid unless the user is a unit
            // contact in edit mode. In that case the grid stays so its add button can be used.
            if(selectedMedia.size() == 0 && (!UserSession.getInstance().isUnitContact() || editMode == 0)){
                tvPhoto.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            photoAdapter.setPhotos(selectedMedia);
            photoAdapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(unitInfo.getUnitName())) {
                etUnitName.setText(unitInfo.getUnitName());
            }
            if (!TextUtils.isEmpty(unitInfo.getIntro())) {
                etProfile.setText(unitInfo.getIntro());
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            loadingDialog.hideLoading();
        } else if (position == 1) {
            ToastUtils.showToastImmediately(this, "修改失败，请稍后再试");
            loadingDialog.hideLoading();
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_unit_info;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        loadingDialog = new TextDialogLoading(this);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        photoAdapter = new PhotoGridAdapter(this, photoAddListener);
        // A tap opens a full-screen preview of the tapped photo, and only while the list has
        // entries.
        photoAdapter.setItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectedMedia.size() > 0) {
                    PictureSelector.create(PartyUnitInfoActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selectedMedia);
                }
            }
        });
        photoAdapter.setMaxCount(9);
        recyclerView.setAdapter(photoAdapter);
        refreshEditMode();
        loadingDialog.setLoadingText("获取数据中...");
        loadingDialog.showLoading();
        mPresenter.getPartyUnitInfo();
    }

    @Override
    public void onBackPressedSupport() {
        if(editMode == 1) {
            editMode = (1 - editMode);
            refreshEditMode();
        }else {
            super.onBackPressedSupport();
        }
    }


    /**
     * Mode 0 disables the inputs, hides the arrow, confirm button and add button, and sets
     * read-only hints. Mode 1 reverses this and sets input hints. Both paths finish by refilling
     * the views from unitInfo.
     */
    private void refreshEditMode() {
        if (editMode == 0) {
            setEmptyHints();
            etProfile.setEnabled(false);
            etDoorplate.setEnabled(false);
            llSelectAddress.setEnabled(false);
            tvEdit.setText("编辑");
            ivArrow.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            photoAdapter.setShowAddButton(false);
        } else {
            photoAdapter.setShowAddButton(true);
            tvEdit.setText("取消");
            tvAddress.setHint("请选择地址");
            tvPhoto.setHint("暂无组织照片");
            etDoorplate.setHint("例：5号楼203室");
            etProfile.setHint("请输入支部介绍");
            etProfile.setEnabled(true);
            etDoorplate.setEnabled(true);
            llSelectAddress.setEnabled(true);
            ivArrow.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
        }
        fillUnitInfo();
    }

    /**
     * Only unit contacts see the edit button. Other users get hints suggesting they remind the
     * contact to add the data.
     */
    private void setEmptyHints() {
        if (UserSession.getInstance().isUnitContact()) {
            tvEdit.setVisibility(View.VISIBLE);
            tvAddress.setHint("暂无地址");
            tvPhoto.setHint("暂无组织照片");
            etDoorplate.setHint("暂无门牌号");
            etProfile.setHint("暂无组织介绍");
        } else {
            tvEdit.setVisibility(View.GONE);
            tvAddress.setHint("暂无地址，可提醒组织联系人添加");
            tvPhoto.setHint("暂无组织照片，可提醒组织联系人添加");
            etDoorplate.setHint("暂无门牌号");
            etProfile.setHint("暂无组织介绍，可提醒组织联系人添加");
        }
    }

    public void showToastAndHideLoading(String msg) {
        ToastUtils.showToastImmediately(this, msg);
        loadingDialog.hideLoading();
    }

    /**
     * Handed to OssFileTransfer. A message with what 1 shows its String obj as a toast and closes
     * the loading dialog. The weak reference lets a closed activity be collected, and the message
     * is then ignored.
     */
    public static class MessageHandler extends Handler {
        WeakReference<PartyUnitInfoActivity> activityRef;

        MessageHandler(PartyUnitInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (null != activityRef && null != activityRef.get()) {
                    activityRef.get().showToastAndHideLoading((String) msg.obj);
                }
            }
        }
    }

    private PhotoGridAdapter.OnAddClickListener photoAddListener = new PhotoGridAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            showPhotoPicker();

        }
    };

    //显示图片拍照对话框
    private void showPhotoPicker() {
        // Bottom dialog offering gallery, camera and cancel. The video row's label is replaced
        // with the take-photo text. Every click dismisses the dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        ((TextView) view.findViewById(R.id.tv_select_video)).setText(R.string.take_photo);
        new BaseDialog.Builder(this).fullWidth()
                .setGravity(Gravity.BOTTOM)
                .setContentView(view)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic).setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_select_pic:
                                // Multi-select of 1 to 9 images, starting from the current
                                // selection so earlier picks stay checked. The result arrives
                                // under CHOOSE_REQUEST.
                                PictureSelector.create(PartyUnitInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style)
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
                            case R.id.tv_select_video:
                                // Opens the recorder with the current list and the extras it
                                // reads. Results return under request code 4.
                                Intent intent = new Intent(PartyUnitInfoActivity.this, RecordedActivity.class);
                                intent.putParcelableArrayListExtra("select_list", selectedMedia);
                                intent.putExtra("use_type", 1);
                                intent.putExtra("from", 4);
                                startActivityForResult(intent, 4);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    // The gallery returns the whole new selection, so it replaces the list rather
                    // than adding to it.
                    selectedMedia = (ArrayList<LocalMedia>) mList;
                    for (LocalMedia media : selectedMedia
                    ) {
                        Log.i("图片-----》", media.getPath());
                    }
                    photoAdapter.setPhotos(selectedMedia);
                    photoAdapter.notifyDataSetChanged();
                    break;
                // Request 1 is the address picker. The address text changes only when a non-empty
                // address comes back, but areaCode and the coordinates are always overwritten,
                // falling back to the fixed defaults when the extras are absent.
                case 1:
                    if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                        tvAddress.setText(data.getStringExtra("address"));
                    }
                    areaCode = data.getStringExtra("areaCode");
                    longitude = data.getDoubleExtra("longitude", 115.848541);
                    latitude = data.getDoubleExtra("latitude", 28.692136);
                    break;
                case 4:
                    ArrayList<LocalMedia> mList1 = data.getParcelableArrayListExtra("images");
                    // Recorder images become the list if it is empty, and are appended otherwise.
                    if (selectedMedia == null || selectedMedia.size() == 0) {
                        selectedMedia = mList1;
                    } else {
                        selectedMedia.addAll(mList1);
                    }
                    photoAdapter.setPhotos(selectedMedia);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * 上传尝试
     */
    private void uploadPhotos() {

        //多文件上传
        OssFileTransfer ossFileTransfer = new OssFileTransfer(this, new MessageHandler(this));
        // A path containing "http" is treated as already remote and counted at once. Any other
        // path starts an upload whose key is the upload dir, a unique id, "@" and the cut path, or
        // a timestamp plus ".jpg" when there is no cut path. For example, with 3 photos of which 1
        // is remote, the count reaches 1 here and 3 after two upload events, which triggers
        // submitUnitInfo.
        if (photoAdapter.getPhotos().size() > 0) {
            for (LocalMedia localMedia : photoAdapter.getPhotos()) {
                if (!localMedia.getPath().contains("http")) {
                    if (StringUtils2.isNotEmpty(localMedia.getCutPath())) {
                        ossFileTransfer.uploadFile(UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + localMedia.getCutPath(),
                                localMedia.getPath(), 13);
                    } else {
                        ossFileTransfer.uploadFile(UserSession.getInstance().getUploadDir() + "/" + UniqueIdUtils.generateUniqueId() + "@" + System.currentTimeMillis() + ".jpg",
                                localMedia.getPath(), 13);
                    }
                } else {
                    uploadedCount++;
                    // Submits here when the counts match. This is reached only when every photo is
                    // already remote, because local uploads raise the count through the event
                    // handler.
                    if (fileCount == uploadedCount) {
                        LogUtils.error("aa", "fileSize:" + fileCount + " uploadNum:" + uploadedCount);
                        loadingDialog.setLoadingText("支部信息修改中...");
                        submitUnitInfo();
                        uploadedCount = 0;
                    }
                }
            }
        } else {
            // With no photos there is nothing to upload, so the update is sent with an empty photo
            // list.
            loadingDialog.setLoadingText("支部信息修改中...");
            submitUnitInfo();
            uploadedCount = 0;
        }

    }

    private void submitUnitInfo() {
        // Joins each photo's compressPath with commas, for example "k1,k2,k3". Uploaded photos
        // hold their storage key there, and loaded photos hold their server file name.
        StringBuilder picPath = new StringBuilder();
        for (LocalMedia media : photoAdapter.getPhotos()) {
            if (TextUtils.isEmpty(picPath.toString())) {
                picPath.append(media.getCompressPath());
            } else {
                picPath.append(",").append(media.getCompressPath());
            }
        }
        mPresenter.updatePartyUnitInfo(etProfile.getText().toString(), tvAddress.getText().toString(),
                latitude, longitude, picPath.toString(), areaCode);
    }

    //上传文件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileBean upLoadFileInfo) {
        if (null != upLoadFileInfo) {
            uploadedCount++;
            for (LocalMedia media : photoAdapter.getPhotos()) {
                if (media.getPath().equals(upLoadFileInfo.getPath())) {
                    media.setCutPath(upLoadFileInfo.getName());
                    media.setPictureType("" + upLoadFileInfo.getFileSize());
                    media.setCompressPath(upLoadFileInfo.getKey());
                    media.setPath(upLoadFileInfo.getPath());
                }
            }
            if (fileCount == uploadedCount) {
                LogUtils.error("aa", "fileSize:" + fileCount + " uploadNum:" + uploadedCount);
                loadingDialog.setLoadingText("支部信息修改中...");
                submitUnitInfo();
                uploadedCount = 0;
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_confirm, R.id.ll_select_address, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                // 1 - editMode flips between 0 and 1.
                editMode = 1 - editMode;
                refreshEditMode();
                break;
            case R.id.ll_select_address:
                Intent intent = new Intent(this, PartyUnitAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm:
                // Resets the counters before uploading, so any count left from an unfinished
                // attempt is discarded.
                fileCount = photoAdapter.getPhotos().size();
                uploadedCount = 0;
                loadingDialog.setLoadingText("图片上传中...");
                loadingDialog.showLoading();
                uploadPhotos();
                break;
        }
    }
}
