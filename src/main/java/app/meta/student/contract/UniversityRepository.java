/*
 * Pages universities for a search screen. fetchPage asks a new UniversityPageRepository for one
 * page matching the query, converts each response to a University, saves the batch through
 * UniversityDao, and returns it with pagination metadata from the same document. No state is kept,
 * so parceling writes nothing and restores a fresh instance. The other getters give a fixed layout
 * type and string resources.
 */
package app.meta.student.contract;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pair;

import app.meta.student.R;
import app.meta.student.domain.dao.UniversityDao;
import app.meta.student.domain.entity.University;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.UniversityPageRepository;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.response.UniversityResponse;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

public final class UniversityRepository implements SearchDataSource<University> {
    private UniversityRepository() {
    }

    /**
     * Outside of parceling, this is the only way to get an instance, since the no-argument
     * constructor is private.
     */
    public static UniversityRepository create() {
        return new UniversityRepository();
    }

    @Override
    public io.reactivex.Single<Pair<PaginationMeta, List<University>>> fetchPage(PaginationRequest pagination, String query) {
        return UniversityPageRepository.create().fetchUniversities(pagination, query).map(document -> {
            // An error document fails the Single with the first error's detail instead of
            // producing a page.
            if (document.hasError()) {
                throw new RuntimeException(ApiErrors.getFirstErrorDetail(document.errors()));
            }

            ArrayDocument<UniversityResponse> arrayDocument = document.asArrayDocument();
            // Sized to the page count so the list never has to grow.
            List<University> universities = new ArrayList<>(arrayDocument.size());

            for (UniversityResponse response : arrayDocument) {
                universities.add(response.convertSelf());
            }

            // Each page is stored before it is returned, so the DAO holds every page that was
            // fetched.
            UniversityDao.getInstance().insert(universities);

            return Pair.create(PaginationMeta.newInstance(arrayDocument), universities);
        });
    }

    @Override
    public String getLayoutType() {
        return "text_wrap";
    }

    @Override
    public int getTitleRes() {
        return R.string.university;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected UniversityRepository(Parcel in) {
    }

    /**
     * The title text and the message both come from university-specific strings.
     */
    @Override
    public int getTitleTextRes() {
        return R.string.title_university_text;
    }

    @Override
    public int getMessageRes() {
        return R.string.message_university_text;
    }

    /**
     * Rebuilds an instance from a parcel that carries no data.
     */
    public static final Parcelable.Creator<UniversityRepository> CREATOR = new Parcelable.Creator<UniversityRepository>() {
        @Override
        public UniversityRepository createFromParcel(Parcel source) {
            return new UniversityRepository(source);
        }

        @Override
        public UniversityRepository[] newArray(int size) {
            return new UniversityRepository[size];
        }
    };
}
