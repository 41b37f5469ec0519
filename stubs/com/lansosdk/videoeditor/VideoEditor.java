// Stand-in for the LanSo video editing engine (not served). There is no transcoder here: cutting a
// range copies the whole source to a new file, reporting progress on the main thread.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoEditor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private onVideoEditorProgressListener progressListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    /** The engine here never changes encoder, so this listener is not called. */
    public void setOnEncodeChangedListener(onVideoEditorEncodeChangedListener listener) {
    }

    /** Runs synchronously; returns the output path, or null on failure. */
    public String executeCutVideo(String videoFile, float startS, float durationS) {
        File src = new File(videoFile);
        File dir = LanSoEditor.context != null ? LanSoEditor.context.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir"));
        File out = new File(dir, "cut_" + System.currentTimeMillis() + ".mp4");
        long total = Math.max(1, src.length());
        long done = 0;
        int reported = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != reported) {
                    reported = percent;
                    postProgress(percent);
                }
            }
        } catch (IOException e) {
            out.delete();
            return null;
        }
        return out.getPath();
    }

    private void postProgress(final int percent) {
        final onVideoEditorProgressListener listener = progressListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(VideoEditor.this, percent);
            }
        });
    }
}
