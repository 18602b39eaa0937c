/*
 * Pages insurance companies for a search screen. fetchPage asks InsurancePlanRepository for one
 * page matching the query, converts each response to an InsuranceCompany, saves the batch through
 * InsuranceCompanyDao, and returns it paired with pagination metadata read from the same document.
 * The class holds no fields, so its Parcelable part writes nothing and rebuilds a fresh instance.
 * The remaining getters return fixed display settings.
 */
package app.meta.student.contract;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pair;

import app.meta.student.R;
import app.meta.student.domain.dao.InsuranceCompanyDao;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.InsurancePlanRepository;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.response.InsuranceCompanyResponse;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

public final class InsuranceCompanyRepository implements SearchDataSource<InsuranceCompany> {
    private InsuranceCompanyRepository() {
    }

    /**
     * Factory for new instances, since the no-argument constructor is private.
     */
    public static InsuranceCompanyRepository create() {
        return new InsuranceCompanyRepository();
    }

    @Override
    public io.reactivex.Single<Pair<PaginationMeta, List<InsuranceCompany>>> fetchPage(PaginationRequest pagination, String query) {
        return InsurancePlanRepository.getInstance()
                .fetchInsuranceCompanies(pagination, query)
                .map(document -> {
                    // An error document fails the Single with the first error's detail instead of
                    // producing a page.
                    if (document.hasError()) {
                        throw new RuntimeException(ApiErrors.getFirstErrorDetail(document.errors()));
                    }

                    ArrayDocument<InsuranceCompanyResponse> arrayDocument = document.asArrayDocument();
                    // Sized to the page count so the list never has to grow.
                    List<InsuranceCompany> companies = new ArrayList<>(arrayDocument.size());

                    for (InsuranceCompanyResponse response : arrayDocument) {
                        companies.add(response.convertSelf());
                    }

                    // The first page starts with the "not listed" entry.
                    if (1 == pagination.getPageNumber()) {
                        // The extra entry is inserted after conversion so it comes first, and the
                        // DAO below stores it along with the fetched companies.
                        companies.add(0, InsuranceCompany.notListedInsuranceCompany());
                    }

                    // Each page is written to the DAO before it is returned, including page 1's
                    // extra entry.
                    InsuranceCompanyDao.getInstance().insert(companies);

                    // The metadata comes from the array document so the caller can learn the total
                    // page count.
                    return Pair.create(PaginationMeta.newInstance(arrayDocument), companies);
                });
    }

    @Override
    public String getLayoutType() {
        return "text_wrap";
    }

    @Override
    public int getTitleRes() {
        return R.string.insurance_company;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, as the class has no state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected InsuranceCompanyRepository(Parcel in) {
    }

    /**
     * Returns 0 rather than a string resource id, as does getMessageRes below.
     */
    @Override
    public int getTitleTextRes() {
        return 0;
    }

    @Override
    public int getMessageRes() {
        return 0;
    }

    /**
     * Rebuilds an instance from a parcel that carries no data.
     */
    public static final Parcelable.Creator<InsuranceCompanyRepository> CREATOR = new Parcelable.Creator<InsuranceCompanyRepository>() {
        @Override
        public InsuranceCompanyRepository createFromParcel(Parcel source) {
            return new InsuranceCompanyRepository(source);
        }

        @Override
        public InsuranceCompanyRepository[] newArray(int size) {
            return new InsuranceCompanyRepository[size];
        }
    };
}
