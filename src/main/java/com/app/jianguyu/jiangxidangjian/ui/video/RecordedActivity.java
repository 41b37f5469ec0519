/*
 * The camera follows the preview surface: it is opened when the surface is created and released
 * when the surface is destroyed. So camera is null whenever the surface is gone, and every action
 * checks it. The shutter's gestures drive takePhoto, startRecord and stopRecord, and each one
 * fills result with a LocalMedia pointing at a file just written. showResult then swaps the
 * preview for the still photo or the looping video. Cancel deletes that file and returns to the
 * preview, while finish passes the file on through finishWith.
 */
package com.app.jianguyu.jiangxidangjian.ui.video;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.circle.InfoPublishActivity;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Camera screen: a tap on the shutter takes a photo, holding it records a video (not when
 * use_type is 1, which asks for photos). Finishing hands the result back as "images" when opened
 * with from 4, otherwise it opens InfoPublishActivity with the photo or the video.
 */
public class RecordedActivity extends BaseActivity {

    /**
     * Size of the camera preview, read by VideoEditActivity to scale the video it cuts.
     */
    public static int previewWidth = 1280;
    /**
     * openCamera overwrites both with the opened camera's preview size. As statics they keep the
     * size of the last camera opened, whatever the instance.
     */
    public static int previewHeight = 720;

    @BindView(R.id.sv_ffmpeg)
    com.app.jianguyu.jiangxidangjian.ui.video.view.FocusSurfaceView svFfmpeg;
    @BindView(R.id.vv_play)
    com.app.jianguyu.jiangxidangjian.ui.video.view.MyVideoView vvPlay;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_change_flash)
    ImageView ivChangeFlash;
    @BindView(R.id.iv_change_camera)
    ImageView ivChangeCamera;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rb_start)
    com.app.jianguyu.jiangxidangjian.ui.video.view.RecordedButton rbStart;

    private Camera camera;
    /**
     * The switch button toggles this between the back and front camera, and openCamera reads it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Torch mode keeps the light on the whole time rather than firing with the shot.
     */
    private boolean flashOn;
    /**
     * Non-null only while recording, which is why stopRecord can use it as its guard.
     */
    private MediaRecorder recorder;
    /**
     * Wall-clock milliseconds at start, used to work out the video's duration.
     */
    private long recordStart;
    private int useType;
    private int from;
    /**
     * The photo or video waiting for finish or cancel.
     */
    private LocalMedia result;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_recorded;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A use_type of 1 means photos only, and from 4 means the result goes back to the caller.
        useType = getIntent().getIntExtra("use_type", 0);
        from = getIntent().getIntExtra("from", 0);
        tvHint.setText(useType == 1 ? "轻触拍照" : "轻触拍照，长按摄像");
        svFfmpeg.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }
        });
        svFfmpeg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event starts autofocus, and returning true consumes every touch on
                // the preview.
                if (camera != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    camera.autoFocus(null);
                }
                return true;
            }
        });
        rbStart.setOnGestureListener(new com.app.jianguyu.jiangxidangjian.ui.video.view.RecordedButton.OnGestureListener() {
            @Override
            public void onClick() {
                takePhoto();
            }

            @Override
            public boolean onLongClick() {
                // Returns false when the screen is photo-only or recording failed; the && skips
                // startRecord altogether for use_type 1.
                return useType != 1 && startRecord();
            }

            @Override
            public void onLift() {
                stopRecord();
            }
        });
        showPreview();
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            // The size comes from the camera's current parameters, because none are set here.
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
            // Rotates the preview by 90 degrees for a portrait screen; recording uses the same
            // angle through setOrientationHint.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(svFfmpeg.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(this, "无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePhoto() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // Files are named by millisecond timestamp.
                File file = newFile(FilePaths.pictureDir, ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // With no JPEG data the file is still created, only empty.
                    out.write(data == null ? new byte[0] : data);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                result = new LocalMedia();
                result.setPath(file.getPath());
                result.setPictureType("image/jpeg");
                ivPhoto.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                showResult(ivPhoto);
            }
        });
    }

    private boolean startRecord() {
        if (camera == null) {
            return false;
        }
        File file = newFile(FilePaths.videoDir, ".mp4");
        try {
            // The camera must be unlocked before MediaRecorder can use it; every path afterwards
            // locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then format, then encoders, then output,
            // then prepare and start. Swapping steps throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(file.getPath());
            recorder.setPreviewDisplay(svFfmpeg.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            // Relocking hands the camera back to the app, so preview and photos keep working after
            // a failed start.
            camera.lock();
            return false;
        }
        // result is set only once recording has really started.
        recordStart = System.currentTimeMillis();
        result = new LocalMedia();
        result.setPath(file.getPath());
        result.setPictureType("video/mp4");
        tvHint.setText("松开结束");
        return true;
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when no valid data was recorded, e.g. on a very short press. The
            // half-written file is then deleted and the screen goes back to its idle hint.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            camera.lock();
            new File(result.getPath()).delete();
            result = null;
            tvHint.setText(useType == 1 ? "轻触拍照" : "轻触拍照，长按摄像");
            return;
        }
        recorder.release();
        recorder = null;
        camera.lock();
        // E.g. a start at 10,000 ms and a stop at 13,500 ms give 3,500 ms.
        result.setDuration(System.currentTimeMillis() - recordStart);
        vvPlay.setVideoPath(result.getPath());
        vvPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        vvPlay.start();
        showResult(vvPlay);
    }

    /**
     * mkdirs also returns false when the folder already exists; its result is ignored, and a
     * failure shows up later when the file is written.
     */
    private File newFile(String dir, String suffix) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + suffix);
    }

    /**
     * Shows the photo or video taken, with cancel and finish in place of the shutter.
     */
    private void showResult(View shown) {
        shown.setVisibility(View.VISIBLE);
        svFfmpeg.setVisibility(View.INVISIBLE);
        rlTop.setVisibility(View.GONE);
        rbStart.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
    }

    private void showPreview() {
        // Only forgets result; the cancel button deletes the file before calling this.
        result = null;
        vvPlay.stopPlayback();
        vvPlay.setVisibility(View.GONE);
        ivPhoto.setVisibility(View.GONE);
        svFfmpeg.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        rbStart.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_change_flash, R.id.iv_change_camera, R.id.tv_cancel, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_flash:
                if (camera != null) {
                    flashOn = !flashOn;
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    ivChangeFlash.setSelected(flashOn);
                }
                break;
            case R.id.iv_change_camera:
                // Only one client can hold a camera at a time, so the current one is released
                // before the other is opened.
                releaseCamera();
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                openCamera();
                break;
            case R.id.tv_cancel:
                if (result != null) {
                    new File(result.getPath()).delete();
                }
                showPreview();
                break;
            case R.id.tv_finish:
                finishWith(result);
                break;
        }
    }

    private void finishWith(LocalMedia media) {
        // Finish does nothing while there is no result.
        if (media == null) {
            return;
        }
        ArrayList<LocalMedia> images = new ArrayList<>();
        // For from 4, only the new item goes back to the caller.
        if (from == 4) {
            images.add(media);
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        } else if (media.getPictureType().startsWith("video")) {
            InfoPublishActivity.startFromMedia(this, media);
        } else {
            // Photos are added after any earlier selection passed in as select_list, so the new
            // one comes last.
            ArrayList<LocalMedia> selected = getIntent().getParcelableArrayListExtra("select_list");
            if (selected != null) {
                images.addAll(selected);
            }
            images.add(media);
            Intent intent = new Intent(this, InfoPublishActivity.class);
            intent.putExtra("publish_type", 1);
            intent.putParcelableArrayListExtra("images", images);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving while recording stops and keeps the clip recorded so far; it does nothing when
        // not recording.
        stopRecord();
    }
}
