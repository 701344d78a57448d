/*
 * Loads images into views with Picasso, from URLs or drawable resources, always showing the same
 * placeholder while loading and on error. The variants differ only in whether the image is fit and
 * center-cropped to the view. Every loader does nothing when the context or view is null.
 * Separately, `decodeSampledBitmap` decodes a local file at a reduced sample size derived from the
 * view's current size.
 */
package com.quadator.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.quadator.app.R;

public class ImageLoader {

    public static final int IMAGE_PLACEHOLDER = R.drawable.image_placeholder;
    /**
     * Points at the same drawable as `IMAGE_PLACEHOLDER`.
     */
    public static final int IMAGE_PLACEHOLDER_ALT = R.drawable.image_placeholder;

    public static void loadImageUrlSimple(Context context, String url, ImageView imageView) {
        // `TextUtils.isEmpty` lets the literal text "null" through, unlike the
        // `StringUtils.isBlank` check in `loadImageUrl`.
        if (context == null || imageView == null || TextUtils.isEmpty(url)) return;

        Picasso.with(context)
                .load(url)
                .placeholder(IMAGE_PLACEHOLDER)
                .error(IMAGE_PLACEHOLDER)
                .into(imageView);
    }

    public static void loadImageResource(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) return;

        // `fit` and `centerCrop` scale the image to the view's laid-out bounds and crop the
        // overflow.
        Picasso.with(context)
                .load(resId)
                .placeholder(IMAGE_PLACEHOLDER)
                .error(IMAGE_PLACEHOLDER)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    public static void loadImageResourceSimple(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) return;

        Picasso.with(context)
                .load(resId)
                .placeholder(IMAGE_PLACEHOLDER)
                .error(IMAGE_PLACEHOLDER)
                .into(imageView);
    }

    public static void loadImageUrl(Context context, String url, ImageView imageView) {
        // `isBlank` also rejects whitespace-padded "null", so such URLs never reach Picasso.
        if (context == null || imageView == null || StringUtils.isBlank(url)) return;

        Picasso.with(context)
                .load(url)
                .placeholder(IMAGE_PLACEHOLDER)
                .error(IMAGE_PLACEHOLDER)
                .fit()
                .centerCrop()
                .into(imageView);
    }


    /**
     * Decodes the image file at the given path, downsampled
     * to roughly the size of the given image view.
     *
     * @param filePath  the file path of the image
     * @param imageView the view whose size determines the sampling
     * @return the decoded bitmap, or null on failure
     */
    public static Bitmap decodeSampledBitmap(String filePath, ImageView imageView) {
        if (filePath == null || imageView == null) return null;

        try {
            // A view that is not laid out yet has width or height 0. The division below then
            // throws, the exception is caught, and null is returned.
            final int REQUIRED_WIDTH = imageView.getWidth();
            final int REQUIRED_HEIGHT = imageView.getHeight();

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);
            final int ACTUAL_WIDTH = options.outWidth;
            final int ACTUAL_HEIGHT = options.outHeight;

            // This uses the smaller of the two ratios so neither side drops below the view. For
            // example, a 4000x3000 file into a 1000x500 view gives min(4, 6) = 4.
            int inSampleSize = Math.min(ACTUAL_WIDTH / REQUIRED_WIDTH, ACTUAL_HEIGHT / REQUIRED_HEIGHT);

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;

            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return null;
    }

}
