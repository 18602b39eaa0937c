package app.meta.student.presenter.article;

import android.util.Base64;

import app.meta.student.repository.ArticleRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.article.ArticleDetailView;
import app.meta.student.net.response.ArticleResponse;

import moe.banana.jsonapi2.Document;

public final class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {
    private ArticleRepository articleApi = ArticleRepository.getInstance();
    private final String slug;
    private ArticleResponse article;

    public static ArticleDetailPresenter newInstance(String slug) {
        return new ArticleDetailPresenter(slug);
    }

    private ArticleDetailPresenter(String slug) {
        this.slug = slug;
    }

    private void bindArticle(Document<ArticleResponse> document) {
        if (document.hasError()) return;
        ArticleDetailView view = getView();
        if (view == null) return;

        article = document.asObjectDocument().get();
        view.showTitle(article.getTitle());
        view.showPublishedAt(article.getPublishedAt());
        // The HTML is passed to the view as Base64 without padding, not as raw text.
        view.showContent(Base64.encodeToString(article.getContentHtml().getBytes(), Base64.NO_PADDING));
        if (article.getLogoSrc() != null) {
            view.showLogo(article.getLogoSrc());

            // The play button is shown only when there is a logo, since the video is opened from
            // the logo source.
            if (article.hasVideo()) {
                view.showPlayButton(true);
            }
        } else {
            view.hideLogo();
        }
    }

    public void playVideo() {
        ArticleDetailView view = getView();
        if (view == null) return;

        if (article != null && article.hasVideo()) {
            view.showVideo(article.getLogoSrc());
        }
    }

    @Override
    protected void onViewAttached() {
        ArticleDetailView view = getView();
        if (view == null) return;

        view.showPlayButton(false);
        view.clearArticle();
        // The loading state is switched on when the request is subscribed and off once it
        // finishes, whether it succeeds or fails.
        disposables.add(
            articleApi.fetchArticle(slug)
                .v(f.a.v.c.a_2.a())
                .i(d -> updateLoading(true))
                .h((current, error) -> updateLoading(false))
                .C(this::bindArticle, this::showGenericError)
        );
    }

    @Override
    protected void loadData() {

    }
}
