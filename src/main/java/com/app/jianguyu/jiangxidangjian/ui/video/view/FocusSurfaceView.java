package com.app.jianguyu.jiangxidangjian.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface the camera preview is drawn on; RecordedActivity focuses the camera when it is touched.
 */
public class FocusSurfaceView extends SurfaceView {

    public FocusSurfaceView(Context context) {
        super(context);
    }

    public FocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
