/*
 * Glide bitmap transformation that fits the source to the requested size and paints it through a
 * rounded outline. The outline is an oval with one square corner. The path and paint fields are
 * reused across calls and reset at the start of each transform. The crop-or-stretch branch picks
 * how the source is fitted before it is painted into a pooled ARGB_8888 bitmap. Each instance
 * equals every other instance, and each feeds the same identity bytes into the disk cache key, so
 * Glide treats them as one transformation when caching.
 */
package app.meta.student.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class SquircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

  /**
   * Identity bytes written into Glide's disk cache key, so cached results from this transform are
   * not mixed up with results from other transforms.
   */
  private static final byte[] ID_BYTES =
      "app.meta.student.ui.utils.SquircleTransform"
          .getBytes(Charset.forName("UTF-8"));
  private Path path = new Path();
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public SquircleTransform() {
    paint.setStyle(Paint.Style.FILL);
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth,
      int outHeight) {
    // Oval outline whose bottom-right quadrant is a square corner
    path.reset();
    // Angles count clockwise from three o'clock, so the arc runs from the bottom centre through
    // the left and the top to the right middle. For a 100×80 output, it goes from (50,80) round to
    // (100,40), then lines go to (100,80) and back to (50,80).
    path.addArc(0, 0, outWidth, outHeight, 90, 270);
    path.lineTo(outWidth, outHeight);
    path.lineTo(outWidth / 2f, outHeight);
    Bitmap processedBitmap;
    int width = toTransform.getWidth(); //get the width of image
    int height = toTransform.getHeight();
    // When the source is at least as large as the output in both dimensions, it is cropped to the
    // exact size. The crop is centred horizontally but anchored to the top. For example, a
    // 300-wide source with outWidth 100 is cropped starting at x = 100.
    if (width >= outWidth && height >= outHeight) {
      Bitmap cropImg = Bitmap.createBitmap(toTransform, (int) ((width - outWidth) / 2f), 0, outWidth,
          outHeight);
      processedBitmap = cropImg;
    } else if (width < outWidth && height >= outHeight) {
      Bitmap cropImg = Bitmap.createBitmap(toTransform, 0, 0, width, outHeight);
      processedBitmap = Bitmap.createScaledBitmap(cropImg, outWidth, outHeight, false);
    } else if (width >= outWidth && height < outHeight) {
      Bitmap cropImg =
          Bitmap.createBitmap(toTransform, (int) ((width - outWidth) / 2f), 0, outWidth, height);
      processedBitmap = Bitmap.createScaledBitmap(cropImg, outWidth, outHeight, false);
    } else {
      // Smaller in both dimensions, so the whole source is stretched to the output size.
      processedBitmap = Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, false);
    }
    // Clears whatever shader the previous transform left on the reused paint, then sets up a new
    // shader. CLAMP repeats edge pixels if the path reaches past the bitmap.
    paint.reset();
    paint.setShader(new BitmapShader(processedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    canvas.drawPath(path, paint);
    // Recycles the intermediate. When the crop equals the source, the input bitmap is left to
    // Glide.
    if (processedBitmap != toTransform) {
      processedBitmap.recycle();
    }
    return result;
  }

  /**
   * Any two instances are equal and share one fixed hash code, which matches the single shared
   * cache key.
   */
  @Override public boolean equals(Object o) {
    return o instanceof SquircleTransform;
  }

  @Override public int hashCode() {
    return 1494227656;
  }
}
