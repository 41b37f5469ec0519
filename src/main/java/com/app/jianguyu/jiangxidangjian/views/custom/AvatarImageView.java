/*
 * Draws a circular avatar: either a bitmap scaled and cropped to a circle through a BitmapShader,
 * or text on a coloured disc, with an optional ring border on top. XML attributes are read before
 * the paints are built, so the paints start with the configured colours and border width.
 * onSizeChanged fixes the radius, the centre and the text size that every draw step relies on. The
 * ImageView setters convert any drawable to a bitmap and pass it to setBitmap, which switches back
 * to image mode.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;

public class AvatarImageView extends ImageView {
    /**
     * Palette of packed ARGB ints; textBgColor starts at the first entry.
     */
    public static final int[] avatarColors = {-12272794, -11154211, -4491469, -39339, -17596, -12276993};
    private static final int colorCount = avatarColors.length;
    private int displayMode = 0;               //显示模式, 0 - 显示图片, 1 - 显示文字
    private int textBgColor = avatarColors[0];    //背景颜色
    private int textColor = 0xFFFFFFFF;        //文字颜色
    private int borderColor = 0xFFFFFFFF;      //边框颜色
    private int borderWidth = 4;               //边框宽度
    private float textSizeRatio = 0.4f;          //文字相对半径的大小比
    private float letterScale = 0.8f;  //文字截图和原始图片截图长度比
    private boolean showBorder = false;         //是否显示边框
    private Bitmap bitmap;                       //对应的图片
    private String text = "";               //对应的文字
    private Matrix matrix;
    private BitmapShader shader;
    private Paint textPaint, circlePaint, bitmapPaint, borderPaint;
    private int radius, centerX, centerY;
    private Paint.FontMetrics fontMetrics;
    private static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    private static final Bitmap.Config lowConfig = Bitmap.Config.ARGB_4444;

    public AvatarImageView(Context context) {
        super(context);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaints, because the paints copy textColor,
        // borderColor and borderWidth only once, at construction.
        readAttributes(context, attrs);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        if (ta == null) return;
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.AvatarImageView_avatar_text_size_ratio) {
                textSizeRatio = ta.getFloat(attr, 0.4f);
            } else if (attr == R.styleable.AvatarImageView_avatar_text_letter_scale) {
                letterScale = ta.getFloat(attr, 0.8f);
            } else if (attr == R.styleable.AvatarImageView_avatar_border_width) {
                borderWidth = ta.getDimensionPixelSize(attr, 4);
            } else if (attr == R.styleable.AvatarImageView_avatar_border_color) {
                borderColor = ta.getColor(attr, 0xFFFFFFFF);
            } else if (attr == R.styleable.AvatarImageView_avatar_text_color) {
                textColor = ta.getColor(attr, 0xFFFFFFFF);
            } else if (attr == R.styleable.AvatarImageView_avatar_show_border) {
                showBorder = ta.getBoolean(attr, false);
            }
        }
        ta.recycle();
    }

    private void initPaints() {
        matrix = new Matrix();
        //显示文字的画笔
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //背景画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        //图片画笔
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        //边框画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取显示半径
        int dw = w - getPaddingLeft();
        dw = dw - getPaddingRight();
        int dh = h - getPaddingTop();
        dh = dh - getPaddingBottom();
        // Radius is half the smaller content side. Example: 100x80 view with 10px padding on every
        // side gives dw=80, dh=60, radius 30, centre (40,40). On a non-square content area the
        // circle sits at its top-left.
        radius = dw < dh ? (dw / 2) : (dh / 2);

        //获取圆心
        centerX = getPaddingLeft() + radius;                //圆心X
        centerY = getPaddingTop() + radius;                  //圆心Y

        //设置文字大小
        updateTextSize();
    }

    //更新字体大小
    private void updateTextSize() {
        // Text height is the diameter times the ratio, e.g. radius 30 at 0.4 gives 24px.
        // fontMetrics is cached here and only here, so drawTextCircle depends on a size change
        // having happened first.
        textPaint.setTextSize(radius * 2 * textSizeRatio);  //设置文字大小
        fontMetrics = textPaint.getFontMetrics();
    }

    /**
     * 同步文字颜色和背景颜色
     */
    private void syncColors() {
        // Colours are only written when they differ, so repeated draws skip needless paint
        // updates.
        if (textBgColor != circlePaint.getColor()) {
            circlePaint.setColor(textBgColor);
        }
        if (textColor != textPaint.getColor()) {
            textPaint.setColor(textColor);
        }
    }

    public void setTextColor(int color) {
        if (this.textColor != color) {
            this.textColor = color;
            this.textPaint.setColor(this.textColor);
            invalidate();
        }
    }

    //设置显示的图片
    public void setBitmap(Bitmap b) {
        // A null bitmap is ignored and the current content stays. A redraw happens only when the
        // mode changes or a different bitmap instance arrives.
        if (b == null) return;
        if (displayMode != 0 || b != bitmap) {
            bitmap = b;
            displayMode = 0;
            invalidate();
        }
    }

    //设置显示的图片
    public void setDrawable(Drawable d) {
        setBitmap(drawableToBitmap(d));
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap with no copy. Other drawables are
            // rendered into a new ARGB_8888 bitmap.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so one pixel is enough; the CLAMP shader
                // spreads it over the whole circle.
                bitmap = Bitmap.createBitmap(1, 1, defaultConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), defaultConfig);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In image mode with no bitmap, or text mode with null text, nothing but the border is
        // drawn.
        if (bitmap != null && displayMode == 0) {
            drawBitmap(canvas);
        } else if (text != null && displayMode == 1) {
            drawContent(canvas);
        }
        // The border is drawn last so it covers the edge of the image or text disc.
        if (showBorder) {
            drawBorder(canvas);
        }
    }

    //根据不同模式显示不同内容
    private void drawContent(Canvas canvas) {
        // A single character is drawn straight onto the canvas. Longer text is drawn into a larger
        // offscreen bitmap and shown unscaled, so the circle crops whatever spills past the
        // radius.
        if (text.length() == 1) {
            drawTextCircle(canvas); //绘制圆
        } else {
            // Example: radius 30 and letterScale 0.8 give wrapRadius (int) 37.5 = 37, so a 74x74
            // bitmap, and only its central 60px disc is visible. A new bitmap is allocated on
            // every draw.
            Bitmap letter = createLetterBitmap((int) (radius / letterScale));
            drawBitmapCircle(canvas, letter, false);
        }
    }

    //绘制图片
    private void drawBitmap(Canvas c) {
        if (bitmap == null) return;
        drawBitmapCircle(c, bitmap, true);
    }

    private void drawBitmapCircle(Canvas c, Bitmap b, boolean expand) {
        applyShader(b, expand);
        bitmapPaint.setShader(shader);
        c.drawCircle(centerX, centerY, radius, bitmapPaint);
    }

    //为画笔设置图片填充
    private void applyShader(Bitmap bitmap, boolean expand) {
        //设置渲染图片
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //根据图片大小和半径设置矩阵
        matrix.reset();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        // In expand mode the shorter edge is scaled to the diameter and the longer one is centred.
        // Example: a 200x100 bitmap, radius 30, padding 10 gives scale 0.6; x shifts by
        // -(60-30-10) = -20, so the 120px-wide image spans -20..100, centred on x=40.
        if (expand) {
            int minEdge = Math.min(bw, bh);
            float scale = 2f * radius / minEdge;
            matrix.setScale(scale, scale);
            if (bw > bh) {
                matrix.postTranslate(-(bw * scale / 2 - radius - getPaddingLeft()), getPaddingTop());
            } else {
                matrix.postTranslate(getPaddingLeft(), -(bh * scale / 2 - radius - getPaddingTop()));
            }
        } else {
            // Without scaling, the bitmap centre is moved onto the circle centre. Example: a 74px
            // bitmap, radius 30, padding 10 gives a shift of -(37-30-10) = 3, so the bitmap spans
            // 3..77 around 40.
            matrix.postTranslate(-(bw * 1 / 2 - radius - getPaddingLeft()), -(bh * 1 / 2 - radius - getPaddingTop()));
        }
        shader.setLocalMatrix(matrix);
    }


    //将文字转换成图片
    private Bitmap createLetterBitmap(int wrapRadius) {
        // ARGB_4444 keeps this throwaway per-draw bitmap at half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(wrapRadius * 2, wrapRadius * 2, lowConfig);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //draw background
        paint.setColor(textBgColor);
        // The background disc fills the whole offscreen bitmap; drawBitmapCircle later crops it to
        // the view radius.
        canvas.drawCircle(wrapRadius, wrapRadius, wrapRadius, paint);

        //draw text
        paint.setTextSize(textSizeRatio * radius * 2);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Adding half of |top+bottom| to the centre y moves the baseline down so the glyphs sit
        // roughly centred vertically.
        canvas.drawText(text, 0, text.length(), wrapRadius, wrapRadius + Math.abs(fontMetrics.top + fontMetrics.bottom) / 2f, paint);

        return bitmap;
    }

    //绘制文字
    private void drawTextCircle(Canvas c) {
        syncColors();
        c.drawCircle(centerX, centerY, radius, circlePaint);
        float textHeightOffset = Math.abs(fontMetrics.top + fontMetrics.bottom) / 2f;
        c.drawText(text, 0, text.length(), centerX, centerY + textHeightOffset, textPaint);
    }

    //绘制边框
    private void drawBorder(Canvas c) {
        // The stroke is centred on its path, so pulling the radius in by half the width keeps the
        // whole ring inside the circle. The halving is integer division, e.g. width 4 gives an
        // inset of 2.
        c.drawCircle(centerX, centerY, radius - borderWidth / 2, borderPaint);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Context.getDrawable(int) exists only from API 21, so older devices go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setDrawable(this.getContext().getDrawable(resId));
        } else {
            setDrawable(this.getContext().getResources().getDrawable(resId));
        }
    }
}
