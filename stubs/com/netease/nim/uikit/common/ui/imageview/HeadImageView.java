// Stand-in for the IM UI kit's HeadImageView (not served): a round avatar. The in-process IM keeps no
// avatar pictures, so accounts and teams show a placeholder, or their name when text drawing is on.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

public class HeadImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean openDrawText;
    // Up to the last two characters of the name, drawn instead of the image; null shows the image.
    private String drawText;
    private int textBackground;

    public HeadImageView(Context context) {
        this(context, null);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenDrawText(boolean openDrawText) {
        this.openDrawText = openDrawText;
    }

    public void loadBuddyAvatar(String account) {
        show(null, openDrawText ? UserInfoHelper.getUserName(account) : null, true, R.drawable.nim_avatar_default);
    }

    public void loadBuddyAvatar(IMMessage message) {
        loadBuddyAvatar(message.getFromAccount());
    }

    public void loadTeamIconByTeam(Team team) {
        show(null, openDrawText && team != null ? team.getName() : null, true, R.drawable.nim_avatar_group);
    }

    /**
     * A picture url, or else the name on a blue (male) or rose circle.
     */
    public void setUserInfo(String url, String name, boolean male) {
        show(url, name, male, R.drawable.nim_avatar_default);
    }

    private void show(String url, String name, boolean male, int placeholder) {
        if (!TextUtils.isEmpty(url)) {
            drawText = null;
            Glide.with(this).load(url)
                    .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                    .into(this);
        } else {
            Glide.with(this).clear(this);
            drawText = TextUtils.isEmpty(name) ? null : name.substring(Math.max(0, name.length() - 2));
            textBackground = male ? 0xFF3F7FBF : 0xFFC2557A;
            setImageResource(placeholder);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawText == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(textBackground);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * 0.7f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(drawText, cx, cy - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
