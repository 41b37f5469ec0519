/*
 * Shows the bitmap returned by StringUtils2.getHeaderBitmap in a single ImageView; tapping
 * icon_back or pressing the back key closes the screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

public class ImagePreviewActivity extends BaseCompatActivity {

    @BindView(R.id.icon_big)
    ImageView icon_big;


    /**
     * Set only in onCreate and kept for the activity's lifetime.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bitmap = StringUtils2.getHeaderBitmap(this);
        icon_big.setImageBitmap(bitmap);
    }

    @Override
    public void onBackPressedSupport() {
        // finish runs after the base handling, so back always ends this activity.
        super.onBackPressedSupport();
        finish();
    }

    @OnClick({R.id.icon_back})
    void OnClick(final View v) {
        switch (v.getId()) {
            case R.id.icon_back: {
                finish();

            }
            break;
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_image_header_preview;
    }
}
