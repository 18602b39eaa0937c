/*
 * Parcelable source of searchable items that fetches one page per call for a query. It also
 * supplies the layout type and the title and message string resources shown by a search screen.
 */
package app.meta.student.contract;

import android.os.Parcelable;

import androidx.core.util.Pair;

import app.meta.student.domain.entity.Searchable;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;

import java.util.List;

public interface SearchDataSource<T extends Searchable> extends Parcelable {
    String getLayoutType();

    int getTitleRes();

    io.reactivex.Single<Pair<PaginationMeta, List<T>>> fetchPage(PaginationRequest pagination, String query);

    int getTitleTextRes();

    int getMessageRes();
}
