/*
 * Loads images into ImageViews through Glide, either center-cropped alone or center-cropped and
 * then given rounded corners by a private transformation. The rounded path converts the dp radius
 * to pixels before building the transformation. Glide applies the two transformations in the order
 * given, so the corners are cut on the already cropped bitmap.
 */
package app.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gizwits.framework.utils.PxUtil;

/**
 * Loads network images into ImageViews with Glide, cropped to fill the view.
 */
public class GlideImageLoader {

    public static void loadeImgCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Cropped to fill the view, with corners rounded by radius dp.
     */
    public static void loadeImgCropRadius(Context context, String url, int radius, ImageView imageView) {
        // CenterCrop comes first, so RoundTransform gets a bitmap already sized to fill the view,
        // and its corners match the view's corners.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, PxUtil.dip2px(context, radius)))
                .into(imageView);
    }

    private static class RoundTransform extends BitmapTransformation {

        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A pooled bitmap of the same size is reused when Glide has one, otherwise a new one
            // is made; the output always keeps the input's size and ignores outWidth and
            // outHeight.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With a CLAMP shader each source pixel is painted at its own position, so the rounded
            // rectangle covering the whole bitmap copies it, and only pixels inside the rounded
            // corners are drawn.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key; it includes the pixel radius, so images rounded
            // with different radii are cached apart.
            return "GlideImageLoader.RoundTransform(" + radius + ")";
        }
    }
}
