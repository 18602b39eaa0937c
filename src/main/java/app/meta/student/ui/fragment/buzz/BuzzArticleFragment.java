/*
 * Shows one Buzz article: its title, its date, a header image with an optional video overlay, and
 * an HTML body in a WebView, each set by ArticleDetailPresenter through the ArticleDetailView
 * callbacks. The article id travels in the fragment arguments from newInstance to createPresenter.
 * Links tapped in the body open in a custom tab through Navigator. A tap on the image area asks
 * the presenter to play the video.
 */
package app.meta.student.ui.fragment.buzz;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.article.ArticleDetailPresenter;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.Formatters;
import app.meta.student.util.ImageViewBindings;
import app.meta.student.presenter.view.article.ArticleDetailView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.Date;

public final class BuzzArticleFragment extends ListenerFragment<ArticleDetailPresenter>
        implements ArticleDetailView {

    @BindView(R.id.txt_article_title) TextView txtArticleTitle;
    @BindView(R.id.txt_article_date) TextView txtArticleDate;
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.img_article) ImageView imgArticle;
    @BindView(R.id.img_video_overlay) ImageView imgVidepOverlay;
    @BindView(R.id.loading_indicator) View loadingIndicator;
    @BindView(R.id.content_article) View contentArticle;

    /**
     * Create this fragment through this method: createPresenter reads ARTICLE_ID from the
     * arguments set here, and getArguments() is null on a fragment built without them.
     */
    public static BuzzArticleFragment newInstance(String articleId) {
        Bundle args = new Bundle();
        args.putString("ARTICLE_ID", articleId);
        BuzzArticleFragment buzzArticleFragment = new BuzzArticleFragment();
        buzzArticleFragment.setArguments(args);
        return buzzArticleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buzz_article;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.buzz);
    }

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return ArticleDetailPresenter.newInstance(getArguments().getString("ARTICLE_ID"));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerFlag(true);
        setListenerValue(R.drawable.ic_arrow_back);
        // JavaScript runs in the body, but every navigation request goes to
        // Navigator.openCustomTab and returns true, so the WebView itself stays on the article.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Navigator.getInstance().openCustomTab(request.getUrl());
                return true;
            }
        });
    }

    @Override
    public void setDate(Date date) {
        // A null date leaves the date text unchanged, and a ParseException from the formatter is
        // reported to CrashReporter instead of being thrown.
        if (date != null) {
            try {
                txtArticleDate.setText(Formatters.formatDateDots(date));
            } catch (ParseException e) {
                CrashReporter.report(e);
            }
        }
    }

    @Override
    public void loadArticleImage(String imageUrl) {
        // Returns when the fragment is detached and has no context. Otherwise the image is made
        // visible before loading, which undoes hideArticleImage.
        if (getContext() == null) {
            return;
        }
        imgArticle.setVisibility(View.VISIBLE);
        ImageViewBindings.loadImage(Glide.with(this), imgArticle, imageUrl);
    }

    @OnClick(R.id.img_article_touch)
    public void onArticleImageClicked() {
        getPresenter().playVideo();
    }

    @Override
    public void setTitle(String title) {
        txtArticleTitle.setText(title);
    }

    @Override
    public void setVideoOverlayVisible(boolean visible) {
        imgVidepOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideArticleImage() {
        // INVISIBLE keeps the image's space in the layout, unlike the GONE used for the video
        // overlay.
        imgArticle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showArticleBody(String body) {
        // With "base64" as the encoding, WebView decodes the data, so the body passed in must
        // already be base64-encoded HTML.
        webView.loadData(body, "text/html", "base64");
    }

    @Override
    public void openLink(String link) {
        Navigator.getInstance().playVideo(link);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // The WebView and the loading indicator are always shown opposite each other.
        webView.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    @Override
    public void showLoading(){
        // Only removes the content's top margin; contentArticle's parent must give it
        // FrameLayout.LayoutParams, or this cast throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentArticle.getLayoutParams();
        params.topMargin = 0;
        contentArticle.setLayoutParams(params);
    }
}
