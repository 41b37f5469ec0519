// Stand-in for lib_zxing's CaptureFragment (not served). The camera is a device, so this is a plain
// view: what the "camera" sees is the picture named by the system property scan.image, decoded
// through CodeUtils each time scanning starts. Without it the camera reports that it cannot open.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    /** Told when the camera cannot be opened. */
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.cameraInitCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        restartScan();
    }

    /** Scans again, e.g. after a result was shown. */
    public void restartScan() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) {
                    return;
                }
                String image = System.getProperty("scan.image");
                if (image == null || image.isEmpty()) {
                    if (cameraInitCallBack != null) {
                        cameraInitCallBack.callBack(new Exception("no camera"));
                    }
                } else if (analyzeCallback != null) {
                    CodeUtils.analyzeBitmap(image, analyzeCallback);
                }
            }
        });
    }
}
