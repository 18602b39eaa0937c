/*
 * Loads articles from the remote API and keeps successful list pages in the local article store.
 * fetchArticles turns a pagination request plus optional sort and include builders into query
 * parameters, and its success hook converts each returned resource and inserts the whole page
 * through ArticleDao. fetchArticle fetches one article and stores nothing.
 */
package app.meta.student.repository;

import app.meta.student.domain.dao.ArticleDao;
import app.meta.student.domain.entity.Article;
import app.meta.student.api.ApiClient;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.ArticleResponse;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

public final class ArticleRepository {

  public static ArticleRepository getInstance() {
    return new ArticleRepository();
  }

  /**
   * request is dereferenced, so it must not be null. A null sortBuilder or requestFactory sends
   * null for the sort or include parameter.
   */
  public Single<ArrayDocument<ArticleResponse>> fetchArticles(PaginationRequest request,
      RequestFactory requestFactory, PaginationSortBuilder sortBuilder) {
    return ApiClient.getService()
        .listArticles(request.getPageNumber(), request.getPageSize(),
            sortBuilder == null ? null : sortBuilder.joinSorts(),
            requestFactory == null ? null : requestFactory.joinIncludes())
        .doOnSuccess(this::saveArticles);
  }

  private void saveArticles(ArrayDocument<ArticleResponse> arrayDocument) {
    // Error documents are not persisted, so a failed page leaves the existing cache untouched.
    if (arrayDocument.hasError()) {
      return;
    }
    List<Article> articleList = new ArrayList<>();
    for (ArticleResponse response : arrayDocument) {
      articleList.add(response.convertSelf());
    }
    ArticleDao.getInstance().insert(articleList);
  }

  public Single<Document<ArticleResponse>> fetchArticle(String articleId) {
    return ApiClient.getService().getArticle(articleId);
  }
}
