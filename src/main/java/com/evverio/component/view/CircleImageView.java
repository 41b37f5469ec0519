/*
 * Shows its image clipped to a circle centred in the view, and when no drawable is set hands
 * drawing to an AvatarView that paints the default avatar instead. setUserInfo forwards to that
 * helper, which loads the picture into this view or clears it, so the drawable check in onDraw
 * decides on each frame which path runs.
 */
package com.evverio.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.evverio.component.view.avatar.AvatarView;
import com.evverio.component.view.avatar.UserInfoSetter;

/**
 * ImageView cut to a circle; without a picture it shows the drawn default avatar.
 */
public class CircleImageView extends AppCompatImageView implements UserInfoSetter {
    private AvatarView avatar = new AvatarView(this);
    private Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUserInfo(String avatarUrl, String userName, boolean male) {
        avatar.setUserInfo(avatarUrl, userName, male);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side, so a 200×120 view gets a circle of radius 60.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (getDrawable() == null) {
            avatar.drawAvatar(this, canvas, radius);
            return;
        }
        // Rebuilt on each frame because the view size can change between draws.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
