/*
 * Lets the user trim a local video and then opens InfoPublishActivity with the trimmed clip.
 * initView reads the LocalMedia extra and sets up listeners. Once the TextureView has a surface, a
 * looping MediaPlayer starts, and its prepared callback records the duration in milliseconds,
 * sizes the preview and fills a strip of 15 thumbnails on a background task. Dragging the
 * ThumbnailView borders updates cutStart and cutEnd. Confirm checks the 30-second limit, cuts with
 * the LanSo VideoEditor on a background task, moves the output into the edit folder and asks the
 * media scanner to index it.
 */
package com.app.jianguyu.jiangxidangjian.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.circle.InfoPublishActivity;
import com.app.jianguyu.jiangxidangjian.ui.video.view.ThumbnailView;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorEncodeChangedListener;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.io.File;
import java.io.IOException;

public class VideoEditActivity extends BaseActivity {

    @BindView(R.id.textureView)
    TextureView textureView;
    @BindView(R.id.ll_thumbnail)
    LinearLayout llThumbnail;
    @BindView(R.id.thumbnailView)
    ThumbnailView thumbnailView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    /**
     * Set from the "editVideo" extra; initView reads its duration unconditionally, so the activity
     * must be started with that extra, as launch does.
     */
    private LocalMedia media;
    private String videoPath;
    private MediaPlayer player;
    private VideoEditor videoEditor;
    private int videoWidth, videoHeight;
    /**
     * Trim bounds in milliseconds of playback time; they start as the whole clip and follow the
     * ThumbnailView borders after each drag.
     */
    private int cutStart;
    private int cutEnd;
    /**
     * Upper limit on the trimmed length, in seconds; it is multiplied by 1000 before being
     * compared with the millisecond bounds.
     */
    private int maxCutSeconds = 30;
    /**
     * Playback length in milliseconds from MediaPlayer; it stays 0 until the player is prepared,
     * so any range computed by updateCutRange before then is 0 to 0.
     */
    private int duration;
    private AlertDialog progressDialog;
    private TextDialogLoading loadingDialog;
    private int screenWidth;
    private int screenHeight;
    /**
     * Created on the main thread, so it runs on the main looper. The thumbnail task posts each
     * frame here with its slot index in arg1, so only the UI thread touches the ImageViews; a
     * missing slot or a null frame leaves the grey placeholder.
     */
    private Handler thumbnailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ImageView iv = (ImageView) llThumbnail.getChildAt(msg.arg1);
            Bitmap bmp = (Bitmap) msg.obj;
            if (iv != null && bmp != null) {
                iv.setImageBitmap(bmp);
            }
        }
    };

    public VideoEditActivity() {
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_video_cut;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        LanSoEditor.initSDK(getApplicationContext(), null);
        media = getIntent().getParcelableExtra("editVideo");
        if (media != null) {
            videoPath = media.getPath();
        }
        cutStart = 0;
        // Until the player reports its length, the range covers the whole clip as given by the
        // LocalMedia duration.
        cutEnd = (int) media.getDuration();
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        //---裁剪相关代码
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Playback can only start once the TextureView has a surface to draw on, so player
            // creation waits for this callback instead of running in initView.
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPlayer(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        thumbnailView.setOnScrollBorderListener(new ThumbnailView.OnScrollBorderListener() {
            @Override
            public void onScrollChanged(float leftX, float rightX) {
                //调整裁剪区域
                updateCutRange();
            }

            // Called when a drag ends: the looping preview jumps to the new cut start once, while
            // each intermediate scroll only recomputes the range.
            @Override
            public void onScrollStopped() {
                //每次滑动停止,seekto裁剪开始
                seekToCutStart();
            }
        });
        videoEditor = new VideoEditor();
        videoEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                if (progressDialog != null) {
                    progressDialog.setMessage("正在处理中..." + String.valueOf(percent) + "%");
                }
            }
        });
        videoEditor.setOnEncodeChangedListener(new onVideoEditorEncodeChangedListener() {
            @Override
            public void onChanged(VideoEditor editor, boolean isHardEncode) {
                Toast.makeText(getApplicationContext(), "切换为软编码...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void launch(Context context, LocalMedia media) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("editVideo", media);
        context.startActivity(intent);
    }

    /**
     * Takes each border interval as a fraction of the thumbnail strip's width and scales the
     * prepared duration by it, giving bounds in milliseconds.
     */
    private void updateCutRange() {
        float leftPercent = thumbnailView.getLeftInterval() / llThumbnail.getWidth();
        cutStart = (int) (duration * leftPercent);
        float rightPercent = thumbnailView.getRightInterval() / llThumbnail.getWidth();
        cutEnd = (int) (duration * rightPercent);
    }

    /**
     * Does nothing until the surface exists and the player has been created.
     */
    private void seekToCutStart() {
        if (player != null) {
            player.seekTo(cutStart);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (player != null && player.isPlaying()) {
                    player.stop();
                }
                finish();
                break;
            // With cutStart 2000 and cutEnd 35000 the span is 33000 ms, which is over the 30000 ms
            // limit, so the user is asked to trim further; exactly 30000 ms is allowed.
            case R.id.tv_confirm:
                //裁剪区域超过最大时长时提示继续裁剪
                if (cutEnd - cutStart > maxCutSeconds * 1000) {
                    ToastUtils.showToastCentered(VideoEditActivity.this, "时长超过" + maxCutSeconds + "秒,请继续裁剪");
                } else {
                    cutVideo();
                }
                break;
        }
    }

    /**
     * Runs the cut off the UI thread and delivers the result back on the UI thread; the anonymous
     * task holds the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void cutVideo() {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Bounds are truncated to whole seconds for the editor: cutStart 2500 and cutEnd
                // 14800 give a start of 2 s and a length of 12 s.
                int startInSec = cutStart / 1000;
                int durationInSec = (cutEnd - cutStart) / 1000;
                // 执行裁剪，并返回裁剪后的视频文件
                String path = null;
                // 执行同步裁剪
                MediaInfo info = new MediaInfo(videoPath);
                // The cut runs only if MediaInfo can read the source; otherwise null is returned
                // and onPostExecute reports failure.
                if (info.prepare()) {
                    path = videoEditor.executeCutVideo(videoPath, startInSec, durationInSec);
                }
                return path;
            }

            @Override
            protected void onPreExecute() {
                loadingDialog = new TextDialogLoading(VideoEditActivity.this);
                loadingDialog.setLoadingText("视频裁剪中");
                loadingDialog.showLoading();
            }

            // A null or empty path means the cut failed; on success, playback stops before the new
            // file is saved and published.
            @Override
            protected void onPostExecute(String path) {
                dismissProgress();
                loadingDialog.hideLoading();
                if (!TextUtils.isEmpty(path)) {
                    Toast.makeText(VideoEditActivity.this, "剪切成功", Toast.LENGTH_SHORT).show();
                    if (player != null && player.isPlaying()) {
                        player.stop();
                    }
                    saveCutVideo(path);
                } else {
                    Toast.makeText(VideoEditActivity.this, "剪切失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Moves the editor's output into the edit folder under a name from TimeUtil.getDate(),
     * creating the folder if needed. It then asks the media scanner to index the file and opens
     * InfoPublishActivity with a LocalMedia built from the moved file.
     */
    private void saveCutVideo(String oldPath) {
        String videoDir = getSaveDir();
        File videoPath = new File(videoDir);
        if (!videoPath.exists()) {
            videoPath.mkdirs();
        }
        String mp4 = videoPath + "/" + TimeUtil.getDate() + ".mp4";
        File finalFile = new File(mp4);
        if (!finalFile.exists()) {
            try {
                finalFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // renameFile deletes any file already at the target, including the empty one created just
        // above, before moving the output there.
        renameFile(oldPath, mp4);
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(finalFile)));

        // The duration is read from the moved file, so the move has to happen first.
        int duration = PictureMimeType.getLocalVideoDuration(mp4);
        LocalMedia media = new LocalMedia();
        media.setDuration(duration);
        media.setPath(mp4);
        media.setPictureType(PictureMimeType.fileToType(finalFile));
        InfoPublishActivity.startFromMedia(this, media);
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public String getSaveDir() {
        String saveDir = null;
        // 保存到指定文件夹
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 如果sdcard存在
            saveDir = FilePaths.editDir;
        }
        return saveDir;
    }

    /**
     * 文件的重命名
     *
     * @param oldName         旧名字
     * @param overthrowMarker 新名字
     * @return 是否成功
     */
    public static boolean renameFile(String oldName, String overthrowMarker) {
        File oldFile = new File(oldName);
        if (oldFile.exists()) {
            File newFile = new File(overthrowMarker);
            if (newFile.exists()) {// 若newFile已经存在，则删除
                newFile.delete();
            }
            return oldFile.renameTo(newFile);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a looping MediaPlayer on the given surface and prepares it asynchronously. If the
     * path or file can't be read, the exception is caught and shown as a toast, and nothing plays.
     */
    private void startPlayer(SurfaceTexture surface) {
        try {
            player = new MediaPlayer();
            player.setDataSource(videoPath);
            player.setSurface(new Surface(surface));
            player.setLooping(true);
            // Duration and video size are only valid once the player is prepared, so the preview
            // is sized and the thumbnails are loaded here, after duration has been read.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    duration = player.getDuration();
                    videoWidth = player.getVideoWidth();
                    videoHeight = player.getVideoHeight();
                    adjustTextureSize();
                    loadThumbnails();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds 15 grey placeholder ImageViews, each a fifteenth of the strip width. A background task
     * then fills them with frames taken at evenly spaced times.
     */
    private void loadThumbnails() {
        int count = 15;
        // duration is in milliseconds and getFrameAtTime takes microseconds, hence the factor
        // 1000. The division drops any remainder, so a 30000 ms clip gives slices of 2000 ms
        // (2,000,000 µs) and frames at 0, 2 s, and so on up to 28 s.
        int timeSlice = duration / count * 1000;
        final int thumbnailWidth = llThumbnail.getWidth() / count;
        //预添加ImageViews
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(thumbnailWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            iv.setBackgroundColor(Color.parseColor("#666666"));
            iv.setScaleType(ImageView.ScaleType.CENTER);
            llThumbnail.addView(iv);
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(VideoEditActivity.this, Uri.parse(videoPath));
                for (int i = 0; i < count; i++) {
                    // OPTION_CLOSEST_SYNC takes the nearest sync frame, which can sit away from
                    // the requested time.
                    Bitmap bmp = retriever.getFrameAtTime(timeSlice * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Message msg = thumbnailHandler.obtainMessage();
                    msg.obj = bmp;
                    msg.arg1 = i;
                    thumbnailHandler.sendMessage(msg);
                }
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.execute();
    }


    /**
     * Sizes the TextureView from the screen width: its width is the screen width times videoWidth
     * over RecordedActivity.previewHeight, and its height keeps the video's aspect ratio.
     */
    private void adjustTextureSize() {
        //获取视频比例
        float videoRatio = videoWidth * 1.0f / videoHeight;
        //视频宽度相对预览的比例
        float previewRatio = videoWidth * 1.0f / RecordedActivity.previewHeight;
        int height = videoHeight;
        int previewWidth = RecordedActivity.previewWidth;
        ViewGroup.LayoutParams p = textureView.getLayoutParams();
        p.width = (int) (screenWidth * previewRatio);
        // For a 720x1280 video, videoRatio is 0.5625, so a view 1080 px wide gets a height of 1920
        // px.
        p.height = (int) (p.width / videoRatio);
        textureView.setLayoutParams(p);
        //根据视频长度,调整thumbnailView最小范围,最小0.5秒
        int minInterval = (int) ((500.0f / duration) * thumbnailView.getWidth());
        thumbnailView.setMinInterval(minInterval);
    }
}
