/*
 * Binds BuzzArticleFragment's seven view fields, all required, and wires the image touch area to
 * onArticleImageClicked; unbind undoes both. Any of these ids missing from the layout makes the
 * constructor throw.
 */
package app.meta.student.ui.fragment.buzz;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class BuzzArticleFragment_ViewBinding implements Unbinder {
  private BuzzArticleFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View articleTouchView;

  public BuzzArticleFragment_ViewBinding(final BuzzArticleFragment target, View source) {
    this.target = target;

    target.txtArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txtArticleTitle'", TextView.class);
    target.txtArticleDate = Utils.findRequiredViewAsType(source, R.id.txt_article_date, "field 'txtArticleDate'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.imgArticle = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'imgArticle'", ImageView.class);
    target.imgVidepOverlay = Utils.findRequiredViewAsType(source, R.id.img_video_overlay, "field 'imgVidepOverlay'", ImageView.class);
    target.loadingIndicator = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.contentArticle = Utils.findRequiredView(source, R.id.content_article, "field 'contentArticle'");
    articleTouchView = Utils.findRequiredView(source, R.id.img_article_touch, "method 'onArticleImageClicked'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // one quick double tap reaches onArticleImageClicked only once.
    articleTouchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BuzzArticleFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtArticleTitle = null;
    target.txtArticleDate = null;
    target.webView = null;
    target.imgArticle = null;
    target.imgVidepOverlay = null;
    target.loadingIndicator = null;
    target.contentArticle = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    articleTouchView.setOnClickListener(null);
    articleTouchView = null;
  }
}
