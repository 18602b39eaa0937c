/*
 * Drives a bookmark toggle in the toolbar for the item given by getItemId. favoriteId holds the
 * server id of the current favorite, and an empty or null value means not bookmarked.
 * loadFavorites sets it from the first stored favorite, and toggleFavorite adds or removes a
 * favorite based on it. While a request runs the toolbar shows a disabled icon, and each result
 * path re-enables it with the icon matching favoriteId. A forbidden or unprocessable error
 * document on add, or HTTP 403 on remove, hands control to the subclass through onUnauthorized.
 */
package app.meta.student.presenter.base;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.FavoriteOrderConfig;
import app.meta.student.util.Analytics;
import app.meta.student.util.CollectionUtils;
import app.meta.student.presenter.view.base.ToolbarView;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Favorite;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.FavoriteResponse;

import java.util.List;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import moe.banana.jsonapi2.Document;

public abstract class FavoritePresenter<V extends ToolbarView> extends BasePresenter<V> {
    /**
     * Created lazily by getFavoriteApi on first use.
     */
    private FavoriteOrderConfig favoriteApi;
    private String favoriteId;

    protected abstract String getItemId();

    protected abstract void onUnauthorized();

    private void addFavorite() {
        V view = getView();
        if (view == null) return;

        // The current icon is shown disabled until the request settles.
        updateBookmark(view, false);

        disposables.add(
            getFavoriteApi().addFavorite(getItemId(), RequestFactory.withProvider())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((document, error) -> onAddFavoriteResult(document, error))
        );
    }

    private void removeFavorite() {
        V view = getView();
        if (view == null || TextUtils.isEmpty(favoriteId)) return;

        updateBookmark(view, false);

        disposables.add(
            getFavoriteApi().removeFavorite(favoriteId, getItemId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemoveFavoriteSuccess, this::onRemoveFavoriteError)
        );
    }

    private FavoriteOrderConfig getFavoriteApi() {
        if (favoriteApi == null) {
            favoriteApi = FavoriteOrderConfig.getInstance();
        }
        return favoriteApi;
    }

    private void onAddFavoriteResult(Document<FavoriteResponse> document, Throwable error) {
        V view = getView();
        if (view == null) return;

        logError(error);

        // A failed add clears favoriteId, so the empty icon comes back enabled.
        if (error != null || (document != null && document.hasError())) {
            favoriteId = null;
            updateBookmark(view, true);
            if (document != null && (ApiErrors.hasForbiddenError(document) || ApiErrors.hasUnprocessableError(document))) {
                onUnauthorized();
            }
        } else if (document != null) {
            favoriteId = document.asObjectDocument().get().getId();
            // The bookmark event is logged once the user id resolves. The empty success consumer
            // only runs the chain, and errors are just logged.
            disposables.add(AppPreferences.getInstance().getUserId()
                .doAfterSuccess(userId -> Analytics.logProviderBookmarked(favoriteId, userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userId -> { }, this::logError));
            updateBookmark(view, true);
        }
    }

    private void onRemoveFavoriteSuccess() {
        V view = getView();
        if (view == null) return;

        favoriteId = null;
        updateBookmark(view, true);
    }

    private void onRemoveFavoriteError(Throwable error) {
        logError(error);

        V view = getView();
        if (view == null) return;

        // Only HTTP 403 calls onUnauthorized. Any failed remove keeps favoriteId, so the filled
        // icon returns enabled.
        if (error instanceof HttpException && ((HttpException) error).code() == 403) {
            onUnauthorized();
        }

        updateBookmark(view, true);
    }

    private void onLoadFavoritesError(Throwable e) {
        logError(e);
        // A failed lookup is treated as no favorite at all.
        onFavoritesLoaded(null);
    }

    private void onFavoritesLoaded(List<Favorite> items) {
        V view = getView();
        if (view == null) return;

        if (CollectionUtils.isEmpty(items)) {
            favoriteId = null;
        } else {
            // Only the first favorite's id is kept.
            favoriteId = items.get(0).getId();
        }

        updateBookmark(view, true);
    }

    private void updateBookmark(ToolbarView view, boolean enabled) {
        // There are four states, empty or filled and enabled or not. For example, an empty
        // favoriteId with enabled false gives the disabled empty icon with the favorite label.
        if (TextUtils.isEmpty(favoriteId)) {
            view.updateToolbarState(enabled ? R.drawable.ic_bookmark_empty : R.drawable.ic_bookmark_empty_disabled,
                R.string.favorite_provider, enabled);
        } else {
            view.updateToolbarState(enabled ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark_filled_disabled,
                R.string.unfavorite_provider, enabled);
        }
        // The options menu is rebuilt so the new icon and label show.
        view.invalidateOptionsMenu();
    }

    protected void loadFavorites() {
        V view = getView();
        if (view == null) return;

        disposables.add(getFavoriteApi().getFavorites(getItemId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onFavoritesLoaded,
                this::onLoadFavoritesError));
    }

    public void toggleFavorite() {
        V view = getView();
        if (view == null) return;

        if (TextUtils.isEmpty(favoriteId)) {
            addFavorite();
        } else {
            removeFavorite();
        }
    }
}
