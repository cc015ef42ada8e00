/*
 * Glide transformation that center-crops the image to the requested size. It then draws the result
 * through a bitmap shader as a rounded rectangle, so the pixels outside the corner arcs stay
 * transparent. The radius is fixed when the transformation is constructed.
 */
package com.selredex.power.nnine.oss;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * @desc Glide 图片圆角处理类
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int radiusDP) {
        // Converts dp to pixels with the system display density; for example, 8 dp at density 3.0
        // gives 24 px.
        this.radius = radiusDP * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;
        // Reuses a pooled bitmap of the same size when one is available and allocates a new one
        // otherwise. ARGB_8888 keeps the alpha channel the transparent corners need.
        Bitmap outBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // The rectangle matches the source size exactly, so the shader maps one to one and CLAMP
        // only affects the edge pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return outBitmap;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners fall on the final visible edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
