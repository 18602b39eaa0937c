/*
 * Loads a web page in a JavaScript-enabled WebView, with the address passed as the "URL" argument
 * and handed to a ToggleSettingPresenter. A WebViewClient reports page starts and load failures to
 * the presenter through enable, and page finishes through disable. setLoading swaps the WebView
 * for a loading indicator, and showContractMessage loads a given string as a URL.
 */
package app.meta.student.ui.fragment.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.meta.student.R;
import app.meta.student.ui.settings.toggle.ToggleSettingPresenter;
import app.meta.student.ui.contract.ToggleSettingView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

public final class MetaWebFragment extends ListenerFragment<ToggleSettingPresenter>
    implements ToggleSettingView {

  // view binding fields
  @BindView(R.id.web_view) WebView webView;
  @BindView(R.id.loading_indicator) View loadingIndicator;

  /**
   * The string is stored under "URL", the key createPresenter reads back.
   */
  public static MetaWebFragment newInstance(String content) {
    MetaWebFragment fragment = new MetaWebFragment();
    Bundle args = new Bundle();
    args.putString("URL", content);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_web;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.app_name);
  }

  @Override
  protected void setupViews() {
    super.setupViews();
    // Starts in the refreshing state before any page has loaded.
    setRefreshing(true);
    // always enable java script
    webView.getSettings().setJavaScriptEnabled(true);
    // set a view client for this web view
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // report the finished page to the presenter
        if (getPresenter() != null) getPresenter().disable();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // report the started page to the presenter
        if (getPresenter() != null) getPresenter().enable();
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // These request-based overloads also fire for failed subresources such as images, so
        // enable can be called while the main page is still loading.
        super.onReceivedError(view, request, error);
        // the page could not be loaded
        if (getPresenter() != null) getPresenter().enable();
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // the page could not be loaded
        if (getPresenter() != null) getPresenter().enable();
      }
    });
  }

  @Override
  public void showContractMessage(String contractMsg) {
    webView.loadUrl(contractMsg);
  }

  @Override public void setLoading(boolean isLoading) {
    // true hides the page entirely (GONE, not INVISIBLE) and shows the indicator; false reverses
    // both.
    webView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  @Override
  protected ToggleSettingPresenter createPresenter() {
    // Without arguments the presenter gets an empty string instead of null.
    return ToggleSettingPresenter.create(getArguments() != null ? getArguments().getString("URL") : "");
  }

}
