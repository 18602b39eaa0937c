package app.meta.student.repository;

import android.annotation.SuppressLint;

import androidx.collection.ArraySet;

import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.dao.FavoritesDao;
import app.meta.student.domain.entity.Favorite;
import app.meta.student.contract.StudentInfoCache;
import app.meta.student.util.CrashReporter;
import app.meta.student.net.request.CreateFavoriteRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.FavoriteResponse;
import app.meta.student.api.ApiClient;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Set;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

/**
 * Singleton created on the first getInstance call; the null check is not synchronized. It tracks
 * favorite changes made since the last clearPendingChanges.
 */
public final class FavoriteOrderConfig {

    private static FavoriteOrderConfig instance;
    private Set<String> unfavoritedIds;
    private Set<String> favoritedIds;

    private FavoriteOrderConfig() {
        this.favoritedIds = new ArraySet<>();
        this.unfavoritedIds = new ArraySet<>();
    }

    public static FavoriteOrderConfig getInstance() {
        if (instance == null) {
            instance = new FavoriteOrderConfig();
        }
        return instance;
    }

    /**
     * Called with a provider id, not a favorite id.
     */
    private void markFavorited(String favoriteId) {
        syncFavoritesToStore();
        favoritedIds.add(favoriteId);
    }

    @SuppressLint("CheckResult")
    private void markUnfavorited(String favoriteId) {
        // Favoriting and then unfavoriting the same provider cancels out, leaving neither set
        // holding it. Unfavoriting and then favoriting leaves the id in both sets.
        syncFavoritesToStore();
        if (favoritedIds.contains(favoriteId)) {
            favoritedIds.remove(favoriteId);
        } else {
            unfavoritedIds.add(favoriteId);
        }
    }

    @SuppressLint("CheckResult")
    private void syncFavoritesToStore() {
        StudentRepository.create().loadStudentInfo()
            .E(Schedulers.c())
            .v(AndroidSchedulers.mainThread())
            .C(
                allStudentInfo -> StudentInfoCache.getInstance()
                    .publish(allStudentInfo), CrashReporter::report);
    }

    /**
     * True if any provider was favorited or unfavorited since the last clear.
     */
    public boolean hasPendingChanges() {
        return !favoritedIds.isEmpty() || !unfavoritedIds.isEmpty();
    }

    public void clearPendingChanges() {
        favoritedIds.clear();
        unfavoritedIds.clear();
    }

    public Single<Document<FavoriteResponse>> addFavorite(
        String providerId, RequestFactory requestFactory) {
        return AppPreferences.getInstance()
            .getUserId()
            .n(studentId -> {
                CreateFavoriteRequest request = new CreateFavoriteRequest();
                request.setProviderId(providerId);
                request.setStudentId(studentId);
                String includes;
                if (requestFactory == null) {
                    includes = null;
                } else {
                    includes = requestFactory.joinIncludes();
                }
                return ApiClient.getService().createFavorite(request, includes)
                    .j(favoriteResponseDocument -> handleFavoriteResponse(favoriteResponseDocument,
                        providerId));
            });
    }

    /**
     * An error document skips both the local save and the pending-change record.
     */
    private void handleFavoriteResponse(
        Document<FavoriteResponse> favoriteResponseDocument, String providerId) {
        if (favoriteResponseDocument.hasError()) {
            return;
        }
        ObjectDocument<FavoriteResponse> favoriteResponseObjectDocument =
            favoriteResponseDocument.asObjectDocument();
        FavoriteResponse favoriteResponse = favoriteResponseObjectDocument.get();
        favoriteResponse.convertSelf().saveSelf();
        markFavorited(providerId);
    }

    /**
     * The favorite id removes the stored favorite; the provider id goes to the pending-change
     * sets.
     */
    public Completable removeFavorite(String favoriteId, String providerId) {
        return ApiClient.getService()
            .deleteFavorite(favoriteId)
            .d(() -> removeFavoriteLocally(favoriteId, providerId));
    }

    private void removeFavoriteLocally(String favoriteId, String providerId) {
        FavoritesDao.getInstance().deleteFavorite(favoriteId);
        markUnfavorited(providerId);
    }

    public Flowable<List<Favorite>> getFavorites(String studentId) {
        return FavoritesDao.getInstance()
            .getFavorite(studentId)
            .A(Schedulers.c());
    }
}
