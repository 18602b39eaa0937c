package app.meta.student.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import c.b.a.i_2;
import c.b.a.j_2;
import c.b.a.q.e_2;

public final class ImageViewBindings {

  /**
   * An empty or null url clears any pending load and the image, so a recycled view never shows a
   * stale picture.
   */
  public static void loadImage(j_2 requestManager, ImageView imageView, String url) {
    if (!TextUtils.isEmpty(url)) {
      requestManager.q(url).m(imageView);
    } else {
      // The request is cleared before the drawable is nulled, so a late load cannot set the image
      // again.
      requestManager.l(imageView);
      imageView.setImageDrawable(null);
    }
  }

  public static void loadRoundedImage(j_2 requestManager, ImageView imageView, String url) {
    if (!TextUtils.isEmpty(url)) {
      i_2<Drawable> requestBuilder = requestManager.q(url);
      // Applies SquircleTransform to this request only.
      requestBuilder.a(new e_2().e0(new SquircleTransform()));
      requestBuilder.m(imageView);
    } else {
      requestManager.l(imageView);
      imageView.setImageDrawable(null);
    }
  }

  public static void setOnlineStatus(TextView view, boolean isOnline) {
    view.setText(isOnline ? R.string.online : R.string.offline);
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        isOnline ? R.drawable.dot_green : R.drawable.dot_red, 0, 0, 0);
  }
}
