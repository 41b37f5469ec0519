/*
 * A Glide transformation that first center-crops the image to the target size and then rounds its
 * corners with the given radius. The cache key, equals and hashCode all depend on the class ID and
 * the radius, so Glide treats transformations with different radii as different and caches their
 * results separately.
 */
package com.evverio.component.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends CenterCrop {

    private static final String ID = "com.evverio.component.view.RoundedCornersTransformation";

    private int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The center crop runs first, so the rounded rectangle is drawn over the final output
        // size.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap, radius);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // Reuses a pooled ARGB_8888 bitmap of the cropped size when one is available, and
        // otherwise allocates a new one.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels inside the rounded rectangle. CLAMP only matters at
        // the edges, because the rectangle exactly covers the source.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as 4 big-endian bytes after the ID bytes. Two radii therefore
        // always produce different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal radii give equal hashes, for example radius 8 gives ID.hashCode()
        // * 31 + 8.
        return ID.hashCode() * 31 + radius;
    }
}
