/*
 * Glide transformation that crops a bitmap to its centred square and draws it as a circle on a
 * pooled ARGB_8888 bitmap. When the border is above zero it also strokes a ring of the given
 * colour inside the edge. equals, hashCode and updateDiskCacheKey use only the dp width and the
 * colour, so Glide's memory and disk caches treat instances with the same pair as one
 * transformation.
 */
package com.velvarel.agentchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆形图片，可带边框（宽度单位dp，0为无边框）
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.velvarel.agentchannel.views.GlideCircleTransform";
    /**
     * Fixed bytes fed into the disk cache key, so these keys differ from those of other
     * transformations.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int borderWidth;
    private final int borderColor;
    /**
     * The border in pixels; only the dp width and the colour go into the cache key.
     */
    private final float borderPx;

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        // Converts dp to px by screen density: width 2 on a density 3.0 screen gives 6 px.
        this.borderPx = borderWidth * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Takes the shorter side: a 300×200 bitmap gives size 200, x 50 and y 0, so the circle
        // shows the middle 200×200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // Taken from Glide's pool so bitmaps are reused; the result's size follows the source and
        // ignores outWidth and outHeight.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Keeps the corners outside the circle transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by (x, y) makes the circle sample the centre of the source; a square
        // source needs no shift.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPx > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderPx);
            borderPaint.setColor(borderColor);
            // The stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside the bitmap: size 200 and a 6 px border give radius 97,
            // with the outer edge at 100.
            canvas.drawCircle(r, r, r - borderPx / 2f, borderPaint);
        }
        // Detaches the canvas from result before it goes back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleTransform) {
            GlideCircleTransform other = (GlideCircleTransform) o;
            return borderWidth == other.borderWidth && borderColor == other.borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built only from ID, width and colour, so instances that equals treats as equal hash
        // alike.
        return ID.hashCode() + 31 * (borderWidth * 31 + borderColor);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 8 bytes: the width and then the colour as big-endian ints, matching what equals
        // compares.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }
}
