/*
 * Loads one article by its slug when the view attaches and fills the view with its title, date,
 * body and image. onViewAttached starts the fetch, and the result arrives on the main thread in
 * bindArticle. bindArticle stores the response in the article field, which playVideo later reads,
 * so playVideo does nothing until a fetch has succeeded. The loading indicator is toggled around
 * the request, and any failure is logged and shown as a generic message.
 */
package app.meta.student.presenter.article;

import android.util.Base64;

import app.meta.student.repository.ArticleRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.article.ArticleDetailView;
import app.meta.student.net.response.ArticleResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
        // A document that carries errors is dropped without any message, and the view keeps
        // whatever it showed before.
        if (document.hasError()) return;
        ArticleDetailView view = getView();
        if (view == null) return;

        article = document.asObjectDocument().get();
        view.setTitle(article.getTitle());
        view.setDate(article.getPublishedAt());
        // The HTML reaches the view Base64-encoded without padding; getBytes() here uses the
        // platform default charset.
        view.showArticleBody(Base64.encodeToString(article.getContentHtml().getBytes(), Base64.NO_PADDING));
        if (article.getLogoSrc() != null) {
            view.loadArticleImage(article.getLogoSrc());

            // The video overlay only appears alongside an image, and onViewAttached hides it
            // first, so an article with no image or no video leaves it hidden.
            if (article.hasVideo()) {
                view.setVideoOverlayVisible(true);
            }
        } else {
            view.hideArticleImage();
        }
    }

    public void playVideo() {
        ArticleDetailView view = getView();
        if (view == null) return;

        if (article != null && article.hasVideo()) {
            view.openLink(article.getLogoSrc());
        }
    }

    @Override
    protected void onViewAttached() {
        ArticleDetailView view = getView();
        if (view == null) return;

        view.setVideoOverlayVisible(false);
        view.showLoading();
        // doOnEvent fires on both success and error, so the loading indicator is cleared however
        // the request ends.
        disposables.add(
            articleApi.fetchArticle(slug)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> updateLoading(true))
                .doOnEvent((current, error) -> updateLoading(false))
                .subscribe(this::bindArticle, this::showGenericError)
        );
    }

    @Override
    protected void loadData() {

    }
}
