/*
 * Full-screen image viewer with two modes chosen by the type extra. With type 1 it shows an
 * organization chart image: a cached copy in the app folder is loaded directly, otherwise
 * OssFileTransfer downloads it and this activity's handler loads or deletes the result. Any other
 * type loads the path extra with Glide. Tapping big_image asks for confirmation and then decodes a
 * QR code from the file at the path extra. The decoded text is opened as a URI, or shown as a
 * toast when nothing can open it. In type 1 mode big_image is hidden, so scanning is only
 * reachable in the other mode.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.image.BaseDragZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

public class BigImageActivity extends BaseCompatActivity {
    @BindView(R.id.iv_big_img)
    BaseDragZoomImageView iv_big_img;

    @BindView(R.id.big_image)
    ImageView big_image;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Kept so scanQrCode can read the path extra again later.
     */
    private Intent intent;

    /**
     * Folder for the cached chart image; set in onCreate and used again by the handler to locate
     * or delete the downloaded file.
     */
    private String saveDir;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app directory name appears as two path segments, so for a name D this yields D/D/.
        saveDir = new StringBuilder().append(StringUtils2.getAppDirName(this) + "/").append(StringUtils2.getAppDirName(this) + "/").toString();

        Toast.makeText(this, "双指捏合可缩放图片", Toast.LENGTH_SHORT).show();

        intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        String title = intent.getStringExtra("title");
        if (StringUtils2.isNotEmpty(title)) {
            tv_title.setText(title);
        }

        if (iv_big_img != null) {
            // type defaults to 0, so an intent without the extra takes the path-extra branch.
            if (type == 1) {
                //显示组织结构网络图
                big_image.setVisibility(View.GONE);
                // Makes sure the folder exists before the download writes into it; a failure is
                // only printed.
                try {
                    File f = new File(saveDir);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                File pImgFile = new File(saveDir, "组织架构.png");
                // A cached copy is reused without checking its age or size.
                if (pImgFile.exists()) {
                    Glide.with(this).load(pImgFile).into(iv_big_img);
                } else {
                    // The handler below loads saveDir plus obj when it receives what 0, and
                    // deletes that file when it receives what 3.
                    new OssFileTransfer(this, handler).downloadOssObject("组织架构.png", "13000000000/1514539708885713801@组织结构.png", 7, 0);
                }
            } else {
                // fitCenter scales the image to fit inside the view while keeping its aspect
                // ratio.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter();
                Glide.with(this).load(intent.getStringExtra("path")).apply(requestOptions).into(iv_big_img);
            }
        }
    }

    /**
     * Both ids share this handler, and the switch chooses the action by view id.
     */
    @OnClick({R.id.icon_back, R.id.big_image})
    void OnClick(final View v) {
        switch (v.getId()) {
            case R.id.icon_back: {
                finish();

            }
            break;
            case R.id.big_image: {
                showScanDialog();
            }
            break;
        }
    }

    /**
     * Decodes the file at the path extra rather than the image Glide is displaying.
     */
    private void scanQrCode() {
        Log.e("hh", "onLongClick: 执行");
        LogUtils.error("hh", "执行了长按事件");
        Bitmap scanBitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"));
        String qrCodeString = "";
        if (scanBitmap != null) {
            //初始化二维码图片数据
            int width = scanBitmap.getWidth();
            int height = scanBitmap.getHeight();
            // One int per pixel, so a 1000 by 800 bitmap needs 800000 entries, about 3.2 MB.
            int[] pixels = new int[width * height];
            scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            // HybridBinarizer picks black and white thresholds from local regions, which copes
            // with uneven lighting better than one global threshold.
            BinaryBitmap bbmp = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            Result result = null;
            //解码处理
            try {
                result = reader.decode(bbmp);
            } catch (NotFoundException e) {
                ToastUtils.showToast(getApplicationContext(), "不能识别图中二维码");
                e.printStackTrace();
                return;
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
            //解码成功后显示结果
            if (result == null) {
                ToastUtils.showToast(getApplicationContext(), "不能识别图中二维码");
            } else {
                LogUtils.error("hh", result.toString());
                qrCodeString = result.toString();
                // Any decoded text is treated as a URI; when no activity handles the VIEW intent,
                // the raw text is shown as a toast instead.
                Uri content_url = Uri.parse(qrCodeString);
                try {
                    startActivity(new Intent("android.intent.action.VIEW", content_url));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(getApplicationContext(), qrCodeString);
                }
            }
        } else {
            // decodeFile returns null when the path is missing or the file is not a decodable
            // image.
            ToastUtils.showToast(getApplicationContext(), "没有要识别的二维码");
        }

    }

    private void showScanDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons; the negative
        // button does nothing more.
        builder.setMessage("识别图中二维码？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        scanQrCode();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        builder.show();
    }


    /**
     * Created during activity construction, so it is bound to the main thread's Looper and may
     * touch views and Glide directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //下载成功
                    File file = new File(saveDir, msg.obj + "");
                    if (iv_big_img != null) {
                        Glide.with(BigImageActivity.this).load(file).into(iv_big_img);
                    }
                    break;
                case 3:
                    Toast.makeText(BigImageActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    try {
                        // Removes whatever was written under that name so the exists check in
                        // onCreate does not reuse a failed download.
                        File delFile = new File(saveDir, msg.obj.toString());
                        delFile.delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };
}
