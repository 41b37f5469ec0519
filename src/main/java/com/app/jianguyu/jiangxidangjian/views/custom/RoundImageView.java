/*
 * Image view that draws its image through a bitmap shader clipped to a circle (shape type 0, or
 * any value except 1) or to a rounded rectangle (type 1), with an optional border. The image is
 * drawn on top of whatever the avatar delegate draws. Attributes read in the constructor fix the
 * shape, corner radius, border width and colour. onMeasure squares circular views, onSizeChanged
 * sizes the rectangle, and onDraw rebuilds the shader from the current drawable on every frame.
 * User-info calls are passed straight to the delegate.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.avatar.AvatarView;
import com.evverio.component.view.avatar.UserInfoSetter;


/**
 * 自定义圆角,圆形ImageView,头像的绘制交给delegate
 */
public class RoundImageView extends AppCompatImageView implements UserInfoSetter {
    private Matrix matrix = new Matrix();

    private Paint borderPaint = new Paint();
    private BitmapShader shader;
    private Paint imagePaint;

    private int borderColor;
    private int borderWidth;
    private int cornerRadius;
    private int shapeType;

    /**
     * Side and half-side of the square that a circular view is measured to. Both stay 0 for the
     * rounded-rectangle shape, so the delegate then gets a radius of 0.
     */
    private int diameter;
    private int radius;
    /**
     * Assigned only in onSizeChanged, and only for shape type 1.
     */
    private RectF rect;
    private AvatarView delegate;

    /**
     * The only constructor needs an attribute set, such as the one given when inflating from a
     * layout. Defaults are a 10 dp corner radius, no border, a white border colour and the
     * circular shape.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        // 图片画笔
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        cornerRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_corner_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        borderWidth = array.getDimensionPixelOffset(R.styleable.RoundImageView_border_width, 0);
        borderColor = array.getColor(R.styleable.RoundImageView_border_color, Color.WHITE);
        shapeType = array.getInt(R.styleable.RoundImageView_shape_type, 0);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        delegate = new AvatarView(this);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A circular view is forced square on its shorter side: a measured size of 300x200 becomes
        // 200x200 with radius 100.
        if (shapeType == 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            diameter = Math.min(width, height);
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    /**
     * Scales the bitmap from its top-left corner. With CLAMP, edge pixels are stretched over any
     * area the scaled bitmap does not reach.
     */
    private void setupShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // 将bitmap设置为着色器
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (shapeType == 0) {
            // 按照最小边缩放
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // A 400x300 bitmap in a 200 px circle gets scale 200/300, so its short side fills the
            // diameter.
            scale = 1.0f * diameter / size;
        } else if (shapeType == 1) {
            // Taking the larger ratio makes the bitmap cover the whole view and crops the
            // overflow. For a 200x100 view over a 100x100 bitmap, the scale is 2 and the lower
            // half is cut off.
            float scaleW = 1.0f * getWidth() / bitmap.getWidth();
            float scaleH = 1.0f * getHeight() / bitmap.getHeight();
            scale = Math.max(scaleW, scaleH);
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        imagePaint.setShader(shader);
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is rendered once into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * super.onDraw is not called, so this drawing replaces the normal image drawing. The delegate
     * draws first, and any image is painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawDelegate(this, canvas, radius);
        if (getDrawable() == null) {
            return;
        }
        // The shader is rebuilt on every frame, so it always reflects the current drawable and
        // view size.
        setupShader();
        if (shapeType == 1) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, imagePaint);
        } else {
            canvas.drawCircle(radius, radius, radius, imagePaint);
        }
        // A stroke is centred on its path, so the radius or the rectangle bounds shrink by half
        // the width to keep the border inside the view.
        if (borderWidth > 0) {
            if (shapeType == 1) {
                float half = borderWidth / 2f;
                canvas.drawRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeType == 1) {
            rect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Passes the extra system flag through the delegate's loadAvatar, while setUserInfo forwards
     * only the first three values.
     */
    public void setUserInfoExtra(String userName, String avatarUrl, boolean isFangtalk, boolean isSystem) {
        delegate.loadAvatar(userName, avatarUrl, isFangtalk, isSystem);
    }

    @Override
    public void setUserInfo(String userName, String avatarUrl, boolean isFangtalk) {
        delegate.setUserInfo(userName, avatarUrl, isFangtalk);
    }

    public void drawDelegate(View view, Canvas canvas, float rounded) {
        delegate.drawAvatar(view, canvas, rounded);
    }

    /**
     * Passed unchanged to the delegate's default-avatar setting.
     */
    public void setDrawText(boolean drawText) {
        delegate.setDefaultAvatar(drawText);
    }
}
