/*
 * Glide binding helpers for image and status views. A non-empty URL starts a load, with or without
 * the squircle transform. A null or empty URL cancels any pending request for the view and removes
 * its drawable. This keeps a reused view from showing an image from its previous binding.
 */
package app.meta.student.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class ImageViewBindings {

  public static void loadImage(RequestManager requestManager, ImageView imageView, String url) {
    if (!TextUtils.isEmpty(url)) {
      requestManager.load(url).into(imageView);
    } else {
      requestManager.clear(imageView);
      imageView.setImageDrawable(null);
    }
  }

  /**
   * Same empty-URL rule as loadImage, but the loaded bitmap is passed through SquircleTransform
   * before it is shown.
   */
  public static void loadRoundedImage(RequestManager requestManager, ImageView imageView, String url) {
    if (!TextUtils.isEmpty(url)) {
      RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
      requestBuilder.apply(new RequestOptions().transform(new SquircleTransform()));
      requestBuilder.into(imageView);
    } else {
      requestManager.clear(imageView);
      imageView.setImageDrawable(null);
    }
  }

  /**
   * Sets the label and a start-side dot together: green for online and red for offline. The
   * relative drawable moves to the right edge in right-to-left layouts.
   */
  public static void setOnlineStatus(TextView view, boolean isOnline) {
    view.setText(isOnline ? R.string.online : R.string.offline);
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        isOnline ? R.drawable.dot_green : R.drawable.dot_red, 0, 0, 0);
  }
}
