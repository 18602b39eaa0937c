/*
 * Attaches the web fragment's WebView and loading indicator from an inflated view, throwing if
 * either id is missing, and nulls them in unbind.
 */
package app.meta.student.ui.fragment.webview;

import android.view.View;
import android.webkit.WebView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MetaWebFragment_ViewBinding implements Unbinder {
  private MetaWebFragment target;

  public MetaWebFragment_ViewBinding(MetaWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // No type cast here since loadingIndicator is a plain View.
    target.loadingIndicator = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
  }

  @Override
  public void unbind() {
    MetaWebFragment target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadingIndicator = null;
  }
}
