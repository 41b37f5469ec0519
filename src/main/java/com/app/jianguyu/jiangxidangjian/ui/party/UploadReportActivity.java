/*
 * Lets a user write a report, attach up to nine images and choose foster people, then submit it.
 * With isCompile set, submitting edits the report reportId; otherwise it creates a new one, and
 * reportType 1 or 2 picks the screen's title, hint and tip. On submit, attached images that are
 * not yet on the server are uploaded through OssFileTransfer. Each result arrives as an
 * UploadFileBean event and is added to the "##"-joined fileKeys and fileSizes strings; the last
 * result triggers insertReportSXHB or updateReport. Images loaded from the server by
 * getReportSXHBDetails keep their existing key and size instead of being uploaded again. While a
 * send is in flight the spinner shows and the submit button is disabled; the handler message and
 * both request error callbacks reset them.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.study.ReportDetailBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.event.ContactSortResult;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.circle.adapter.CircleMediaAdapter;
import com.app.jianguyu.jiangxidangjian.ui.report.FeelingsResultActivity;
import com.app.jianguyu.jiangxidangjian.ui.report.SummitThoughtResultActivity;
import com.app.jianguyu.jiangxidangjian.ui.video.RecordedActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.FullyGridLayoutManager;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.BaseDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/uploadReport")
public class UploadReportActivity extends BaseActivity {
  private String                              TAG             = UploadReportActivity.class.getSimpleName();
  public static final int                     picMaxSelectNum = 9;
  @BindView(R.id.report_title)
  TextView                                    report_title;
  @BindView(R.id.tv_submit)
  TextView                                    tv_submit;
  @BindView(R.id.et_comment_content)
  EditText                                    et_comment_content;
  @BindView(R.id.tv_tip)
  TextView                                    tv_tip;
  @BindView(R.id.recyclerView)
  RecyclerView                                recyclerView;
  @BindView(R.id.tv_foster_people)
  TextView                                    tvFosterPeople;
  @BindView(R.id.tv_foster_select)
  TextView                                    tvFosterSelect;
  /**
   * Foster people from the latest ContactSortResult event, replaced as a whole by each event; read
   * by the foster people click and by insertReportSXHB.
   */
  private ArrayList<SortModel>                selMemList      = new ArrayList<>();
  @Autowired
  int                                         reportType;
  @Autowired
  boolean                                     isCompile;
  @Autowired
  String                                      reportId;
  /**
   * Count of UploadFileBean events received in the current submit; compared with fileSize to find
   * the last one.
   */
  private int                                 uploadNum;
  private KProgressHUD                        progress;
  private String                              comment;
  /**
   * Number of attached images that must be uploaded in the current submit (all tiles minus those
   * whose path contains "http"), not a byte size.
   */
  private int                                 fileSize;
  private CircleMediaAdapter                  photoAdapter;
  /**
   * This handler is passed to OssFileTransfer in uploadImage. A message with what 1 ends the send:
   * it dismisses the spinner, re-enables submit and toasts msg.obj as text. Other codes are
   * ignored.
   */
  private Handler                             handler         = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          if (progress != null) {
            progress.dismiss();
          }

          tv_submit.setClickable(true);
          ToastUtils.showLongToast(UploadReportActivity.this, msg.obj.toString());
          break;
        default:
          break;
      }
    }
  };
  /**
   * Server keys, and sizes in KB, of the attached images, each joined by "##"; both strings are
   * reset at the start of every submit.
   */
  private String                              fileSizes       = "";
  private String                              fileKeys        = "";

  /**
   * Media shown in the grid and handed to the picker and the recorder as the current selection;
   * previews index into it by position.
   */
  private ArrayList<LocalMedia>               selectList      = new ArrayList<>();
  private CircleMediaAdapter.OnAddClickListener onAddPicClickListener = new CircleMediaAdapter.OnAddClickListener() {
    @Override
    public void onAddClick() {
      showUploadDialog();
    }
  };

  @Override
  protected int setLayoutID() {
    return R.layout.activity_update_report;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    // Must run before reportType, isCompile and reportId are read below, because this call is what
    // copies them from the Intent.
    ARouter.getInstance().inject(this);

    // Any other reportType leaves the layout's own title, hint and tip unchanged.
    if (reportType == 1) {
      report_title.setText("思想汇报");
      et_comment_content.setHint("请描述思想汇报的主题和内容");
      tv_tip.setText("注：请添加思想汇报图片");
    } else if (reportType == 2) {
      report_title.setText("心得体会");
      et_comment_content.setHint("请描述心得体会的主题和内容");
      tv_tip.setText("注：请添加心得体会图片");
    }
    initWidget();
    // Built once here and reused by every submit.
    progress = KProgressHUD.create(this)
        .setWindowColor(Color.TRANSPARENT)
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setCancellable(true)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f);
    // Only an edit that has a report id loads the existing text and images; otherwise the form
    // starts empty.
    if (isCompile && StringUtils2.isNotEmpty(reportId)) {
      getReportSXHBDetails();
    }

  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  private void initWidget() {
    // Three-column grid; the adapter caps the tiles at nine, the same limit as the gallery
    // picker's maxSelectNum.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager
        .VERTICAL, false);
    recyclerView.setLayoutManager(manager);

    photoAdapter = new CircleMediaAdapter(this, onAddPicClickListener);
    photoAdapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        // A tap previews selectList at the same position, so the adapter's list and selectList
        // must stay in the same order; with nothing selected, a tap does nothing.
        if (selectList.size() > 0) {
          PictureSelector.create(UploadReportActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview
              (position, selectList);
        }
      }
    });
    photoAdapter.setMaxSelectNum(9);
    recyclerView.setAdapter(photoAdapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results change nothing.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // Request 4 comes from RecordedActivity, started in showUploadDialog. Its images are
        // appended to the current selection, or adopted as the list itself when the selection is
        // empty.
        case 4:
          ArrayList<LocalMedia> images = data.getParcelableArrayListExtra("images");
          if (selectList.size() != 0) {
            selectList.addAll(images);
          } else {
            selectList = images;
          }
          photoAdapter.setMedias(selectList);
          break;
        // The gallery was opened with selectList as its preselection, so its result replaces the
        // list instead of being appended.
        case PictureConfig.CHOOSE_REQUEST:
          // 图片选择结果回调

          selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
          for (LocalMedia media : selectList) {
            Log.i("图片-----》", media.getPath());
          }
          photoAdapter.setMedias(selectList);
          photoAdapter.notifyDataSetChanged();
          break;

      }
    }
  }

  /**
   * Bottom dialog offering the camera route (relabelled with the take_photo string) and the
   * gallery; tapping any of its buttons, including cancel, dismisses it.
   */
  private void showUploadDialog() {

    View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
    TextView tv_select_video = (TextView) view.findViewById(R.id.tv_select_video);
    tv_select_video.setText(R.string.take_photo);
    new BaseDialog.Builder(this)
        .setDefaultStyle()
        .setGravity(Gravity.BOTTOM)
        .setContentView(view)
        .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
        .setOnClickListener(new BaseDialog.OnClickListener() {
          @Override
          public void onClick(BaseDialog dialog, View v) {
            switch (v.getId()) {
              case R.id.tv_select_video:
                // Gives RecordedActivity the current selection; its result returns to
                // onActivityResult under request code 4.
                Intent intent = new Intent(UploadReportActivity.this, RecordedActivity.class);
                intent.putParcelableArrayListExtra("select_list", selectList);
                intent.putExtra("use_type", 1);
                intent.putExtra("from", 4);
                startActivityForResult(intent, 4);
                break;
              case R.id.tv_select_pic:
                // Multi-select gallery of images only, one to nine, preselected with selectList
                // and returned under CHOOSE_REQUEST; crop and compression are off, so the files
                // uploaded later are the picked originals.
                PictureSelector.create(UploadReportActivity.this)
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
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            }
            dialog.dismiss();
          }
        })
        .build().show();
  }

  /**
   * Exit closes the screen without sending; submit starts the upload flow; the foster people row
   * opens the member list with request code 16.
   */
  @OnClick({R.id.tv_submit, R.id.tv_exit,R.id.ll_foster_people})
  void OnClick(View v) {
    switch (v.getId()) {
      case R.id.tv_exit:
        finish();
        break;
      case R.id.tv_submit:
        submit();
        break;
      case R.id.ll_foster_people:
        // Encodes current picks as "user_id,unit_id" pairs joined by "##". For example, picks
        // (u1,a1) and (u2,a2) build "##u1,a1##u2,a2", and substring(2) drops the leading separator
        // to give "u1,a1##u2,a2". With no picks, null is passed.
        String selMem = null;
        if (selMemList.size()>0) {
          StringBuilder builder = new StringBuilder();
          for (SortModel model : selMemList) {
            builder.append("##" + model.getUser_id()+","+model.getUnit_id());
          }
          selMem = builder.toString().trim().substring(2);
        }
        ARouter.getInstance().build("/base/PartyUnitUser")
            .withString("unitID", UserSession.getInstance().getUnitId())
            .withString("selMemList", selMem)
            .withBoolean("is_show_phone", true)
            .withString("title","培养人")
            .navigation(this,16);
        break;
    }
  }

  /**
   * Starts one upload per attached image that is not on the server and records server images
   * directly. The keys and sizes of uploaded images are added only when UploadFileBean events
   * arrive, counted against fileSize.
   */
  private void uploadImage() {
    OssFileTransfer fileTransfer = new OssFileTransfer(this, handler);
    for (LocalMedia media : photoAdapter.getMedias()) {
      // A path containing "http" marks an image loaded by getReportSXHBDetails, where cutPath
      // holds its server key and pictureType its size.
      if (!media.getPath().contains("http")) {
        if (StringUtils2.isNotEmpty(media.getCutPath())) {
          // 多张图片的时候，通过加随机key来保证key的唯一性
          String ossKey = UserSession.getInstance().getFileKeyPrefix()  + "/" + UniqueIdUtils.generateUniqueId()
                          + "@" + media.getCutPath();

          fileTransfer.uploadFile(ossKey, media.getPath(), 13);
        } else {
          String ossKey = UserSession.getInstance().getFileKeyPrefix()  + "/" + UniqueIdUtils.generateUniqueId()
              + "@" + System.currentTimeMillis() + ".jpg";
          fileTransfer.uploadFile(ossKey, media.getPath(), 13);
        }
      } else {
        // 已在服务器上的图片沿用原有的key和大小
        fileKeys = fileKeys + media.getCutPath() + "##";
        fileSizes = fileSizes + media.getPictureType() + "##";
      }

    }
  }

  /**
   * Each event adds one upload result; null events are ignored. Sizes are stored in KB by integer
   * division, so 1500000 bytes becomes 1464. Earlier results get a trailing "##"; the result that
   * brings uploadNum up to fileSize is added without it and sends the report. Example: two local
   * images plus one server image give fileSize 2. uploadImage writes "k0##", and the two events
   * then make "k0##k1##" and finally "k0##k1##k2".
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(UploadFileBean fileBean) {

    if (fileBean != null) {
      uploadNum = uploadNum + 1;
      if (fileSize == uploadNum) {
        fileKeys = fileKeys + fileBean.getKey();
        fileSizes = fileSizes + (fileBean.getFileSize() / 1024);
        if (isCompile) {
          updateReport();
        }else {
          insertReportSXHB();
        }

      } else {
        fileKeys = fileKeys + fileBean.getKey() + "##";
        fileSizes = fileSizes + (fileBean.getFileSize() / 1024) + "##";
      }
    }
  }

  /**
   * Requires a trimmed comment and at least one image. While a send is in flight the spinner shows
   * and the button is disabled; error callbacks and any insert response re-enable it.
   */
  private void submit() {
    comment = et_comment_content.getText().toString().trim();
    if (comment.isEmpty()) {
      Toast.makeText(this, "请描述下思想汇报主题再上传吧", Toast.LENGTH_LONG).show();
      return;
    }
    // fileSize starts as all tiles and is reduced below to those needing upload; resetting
    // uploadNum and both strings here lets a retry start from scratch.
    fileSize = photoAdapter.getMedias().size();
    if (fileSize != 0) {
      uploadNum = 0;
      fileKeys = "";
      fileSizes = "";
      progress.show();
      tv_submit.setClickable(false);
      //先移除已传过服务器的网络图片
      for (LocalMedia media : photoAdapter.getMedias()) {
        // Example: three tiles, one of them from the server, leave fileSize at 2, so two upload
        // events are awaited.
        if (media.getPath().contains("http")) {
          fileSize = fileSize - 1;
        }
      }
      // With nothing new to upload, the request goes out at once without waiting for any event.
      if (fileSize > 0) {
        uploadImage();
      }else {
        if (isCompile) {
          updateReport();
        }else {
          insertReportSXHB();
        }
      }

    } else {
      Toast.makeText(this, "请上传图片再提交吧", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Sends a new report with the collected keys, the comment, reportType, the sizes and the foster
   * people's user ids joined by "##" (e.g. "u1##u2"); the ids are null when no one is chosen. The
   * call runs on the io scheduler and delivers on the main thread.
   */
  private void insertReportSXHB() {
    String selMem = null;
    if (ContextUtils.isEmpty(selMemList) == false) {
      StringBuilder builder = new StringBuilder();
      int i = 0;
      for (SortModel model : selMemList) {
        if (i != 0) {
          builder.append("##");
        }
        builder.append(model.getUser_id());
        i++;
      }
      selMem = builder.toString();
    }
    ApiClient.getInstance().getHttpInterface()
             .insertNewReportSXHB(fileKeys, comment, reportType,fileSizes,selMem)
             .subscribeOn(rx.schedulers.Schedulers.io())
             .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
             .subscribe(new rx.Subscriber<ResponseBody>() {
               @Override
               public void onCompleted() {

               }

               @Override
               public void onError(Throwable e) {
                 // Resetting the counter, spinner and button lets the user submit again.
                 uploadNum = 0;
                 progress.dismiss();
                 tv_submit.setClickable(true);
                 Toast.makeText(UploadReportActivity.this, "上传失败，请稍后再试!!", Toast.LENGTH_LONG)
                      .show();

               }

               @Override
               public void onNext(ResponseBody o) {
                 handleInsertResult(o);
               }

               // The spinner and button are reset for every response, whatever ResponseHandler
               // decides. On success the result screen matching reportType opens, and this screen
               // is not finished.
               public void handleInsertResult(ResponseBody result) {
                 progress.dismiss();
                 tv_submit.setClickable(true);
                 ResponseHandler.handleResponse(UploadReportActivity.this, result, new ResponseHandler.Callback() {
                   @Override
                   public void success(String data) {
                     if (reportType == 1) {
                       Intent intent = new Intent(UploadReportActivity.this, SummitThoughtResultActivity.class);
                       startActivity(intent);
                     } else if (reportType == 2) {
                       Intent intent1 = new Intent(UploadReportActivity.this, FeelingsResultActivity.class);
                       startActivity(intent1);
                     }
                     tv_submit.setClickable(true);
                   }
                 });
               }
             });
  }

  /**
   * Replaces the foster people with the event's list and shows a summary. One pick shows its name
   * and clears the count text. Several picks show at most the first two names plus "...", so [A,
   * B, C] gives "A、B..." and a count of 3; two picks also end in "...". No picks hides the names
   * and restores the prompt.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ContactSortResult result) {
    selMemList = (ArrayList<SortModel>) result.getSortModels();
    int size = selMemList.size();
    if (size > 0) {
      StringBuilder builder = new StringBuilder();
      if (selMemList.size()==1) {
        tvFosterPeople.setText(builder.append(selMemList.get(0).getUser_name()));
        tvFosterPeople.setVisibility(View.VISIBLE);
        tvFosterSelect.setText("");
      } else {
        int i = 0;
        for (SortModel model : selMemList) {
          builder.append(i == 0 ? model.getUser_name() : "、"+model.getUser_name());
          if (i == 1) {
            builder.append("...");
            break;
          }
          i++;
        }
        tvFosterPeople.setText(builder);
        tvFosterPeople.setVisibility(View.VISIBLE);
        tvFosterSelect.setText(String.format(Locale.getDefault(),"共%d人", size));
      }
    }else{
      tvFosterPeople.setVisibility(View.GONE);
      tvFosterSelect.setText("请选择");
    }
  }

  /**
   * Loads an existing report for editing and puts its text in the editor. Each file becomes a
   * LocalMedia whose cutPath holds the server key, pictureType the size, and path a signed URL.
   * submit and uploadImage read those fields to treat an image as already stored when its path
   * contains "http". The files are appended to selectList, onCompleted pushes them to the grid,
   * and an error closes the screen.
   */
  private void getReportSXHBDetails() {
    // This local Handler only builds the OssFileTransfer that is used here for signing URLs.
    Handler handler = new Handler();
    OssFileTransfer fileTransfer = new OssFileTransfer(this, handler);
    subscribeIOOn(ApiClient.getInstance().getHttpInterface().getReportSXHBDetails(reportId), new HttpSubscriber<List<ReportDetailBean>>(this, "reportFiles") {
      @Override
      public void onSuccess(List<ReportDetailBean> o) {
        showDetails(o);
      }

      public void showDetails(List<ReportDetailBean> reportDetails) {
        UploadReportActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            et_comment_content.setText(getString("reportName"));
            // Places the cursor after the loaded text.
            et_comment_content.setSelection(et_comment_content.getText().length());
          }
        });
        if (reportDetails != null && reportDetails.size() != 0) {
          List<LocalMedia> localMedias = new ArrayList<>();
          for (ReportDetailBean bean : reportDetails) {
            LocalMedia media = new LocalMedia();
            media.setCutPath(bean.getFileName());
            media.setPictureType(bean.getSize());
            String signedKey = fileTransfer.getSignedUrl(bean.getFileName(), false);
            media.setPath(signedKey);
            localMedias.add(media);
          }
          UploadReportActivity.this.selectList.addAll(localMedias);
        }

      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        if (UploadReportActivity.this.selectList != null && UploadReportActivity.this.selectList.size() > 0) {
          UploadReportActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              UploadReportActivity.this.photoAdapter.setMedias(UploadReportActivity.this.selectList);
              UploadReportActivity.this.photoAdapter.notifyDataSetChanged();
            }
          });
        }
      }

      @Override
      public void onError(Throwable e) {
        UploadReportActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(UploadReportActivity.this, "加载失败，请稍后再试", Toast.LENGTH_LONG)
                 .show();
            finish();
          }
        });
      }
    });
  }

  /**
   * Edits reportId, sending the trimmed editor text in both text parameters together with the
   * collected keys and sizes. Success closes the screen; failure resets the counter, spinner and
   * button.
   */
  private void updateReport() {
    subscribeOn(ApiClient.getInstance().getOfficeInterface().updateReport(reportId, et_comment_content.getText()
                                                                                                      .toString()
                                                                                                      .trim(), et_comment_content
        .getText()
        .toString()
        .trim(), fileKeys, fileSizes), new HttpSubscriber<String>(this) {
      @Override
      public void onSuccess(String o) {
        onUpdateSuccess(o);
      }

      @Override
      public void onError(Throwable e) {
        uploadNum = 0;
        progress.dismiss();
        tv_submit.setClickable(true);
        Toast.makeText(UploadReportActivity.this, "修改失败，请稍后再试", Toast.LENGTH_LONG)
             .show();

      }

      public void onUpdateSuccess(String report) {
        progress.dismiss();
        Toast.makeText(UploadReportActivity.this, "修改成功", Toast.LENGTH_LONG)
             .show();
        finish();
      }
    });
  }

}
