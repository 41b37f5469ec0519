/*
 * Full-screen screen-saver page that shows a single image loaded with Glide and closes itself as
 * soon as the screen is touched.
 */
package com.evverio.component.screensaver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evverio.component.R;
import com.evverio.component.base.BaseActivity;

public class ScreenSaverActivity extends BaseActivity {

    @Override
    protected int setLayoutID() {
        return R.layout.activity_screen_saver;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ImageView ivScreenSaver = (ImageView) findViewById(R.id.iv_screen_saver);
        Glide.with(this).load(R.mipmap.main_page_key).into(ivScreenSaver);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Any touch-down goes back, and the event is still passed on to normal dispatch
        // afterwards.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            onBackPressed();
        }

        return super.dispatchTouchEvent(e);
    }


    @Override
    public boolean isFullScreen() {
        return true;
    }
}
