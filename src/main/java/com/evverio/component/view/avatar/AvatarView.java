package com.evverio.component.view.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Avatar helper of an ImageView: loads the user's picture into it, and while there is none draws
 * a coloured disc with the end of the user's name.
 */
public class AvatarView {
    private static final int[] NAME_COLORS = {0xFF44A1F8, 0xFF55C08D, 0xFFF0A43C, 0xFF9C7CE8, 0xFFEE6E6E};
    private static final int MALE_COLOR = 0xFF5B9BF0;
    private static final int FEMALE_COLOR = 0xFFF07C9C;

    private View view;
    private String userName;
    private boolean male = true;
    private boolean drawText = true;
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarView(View view) {
        this.view = view;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUserInfo(String avatarUrl, String userName, boolean male) {
        this.userName = userName;
        this.male = male;
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (TextUtils.isEmpty(avatarUrl)) {
                Glide.with(view).clear(imageView);
                imageView.setImageDrawable(null);
            } else {
                Glide.with(view).load(avatarUrl).into(imageView);
            }
        }
        view.invalidate();
    }

    /**
     * Same as setUserInfo; drawText says whether the default avatar shows the name.
     */
    public void loadAvatar(String avatarUrl, String userName, boolean male, boolean drawText) {
        this.drawText = drawText;
        setUserInfo(avatarUrl, userName, male);
    }

    public void setDefaultAvatar(boolean drawText) {
        this.drawText = drawText;
        view.invalidate();
    }

    /**
     * Draws the default avatar when the view shows no picture: a disc of the given radius at the
     * top-left corner, or the whole view when radius is 0.
     */
    public void drawAvatar(View view, Canvas canvas, float radius) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return;
        }
        boolean hasName = drawText && !TextUtils.isEmpty(userName);
        if (hasName) {
            bgPaint.setColor(NAME_COLORS[Math.abs(userName.hashCode()) % NAME_COLORS.length]);
        } else {
            bgPaint.setColor(male ? MALE_COLOR : FEMALE_COLOR);
        }
        float cx;
        float cy;
        float size;
        if (radius > 0) {
            canvas.drawCircle(radius, radius, radius, bgPaint);
            cx = radius;
            cy = radius;
            size = radius * 2;
        } else {
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), bgPaint);
            cx = view.getWidth() / 2f;
            cy = view.getHeight() / 2f;
            size = Math.min(view.getWidth(), view.getHeight());
        }
        if (hasName) {
            // Chinese names show their last two characters.
            String text = userName.length() > 2 ? userName.substring(userName.length() - 2) : userName;
            textPaint.setTextSize(size * (text.length() > 1 ? 0.3f : 0.45f));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
