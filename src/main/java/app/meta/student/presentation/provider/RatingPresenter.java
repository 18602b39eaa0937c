/*
 * Shows the user's own rating for a provider and submits changes made on the rating bar.
 * loadRating stores the provider id and, for a provider the user has interacted with, loads the
 * current rating. onRatingChanged then creates a rating when none is known, or updates the known
 * one. The view is dimmed and shrunk while no rating is shown or a submit is in flight, and
 * restored when a result arrives.
 */
package app.meta.student.presentation.provider;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Rating;
import app.meta.student.repository.RatingService;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Formatters;
import app.meta.student.ui.provider.edit.ProviderRatingInfoView;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.ui.customview.MetaRatingBar;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import moe.banana.jsonapi2.Document;

public final class RatingPresenter extends BasePresenter<ProviderRatingInfoView> implements
    MetaRatingBar.RatingListener {

  private RatingService ratingCache;
  private String providerId;
  /**
   * Last rating confirmed by a load or a submit. Whether it is present picks update over create,
   * and its value is shown again when a submit fails.
   */
  private Rating rating;

  @Override
  public void onRatingChanged(int rating) {
    // A value equal to the known rating sends nothing. For example, known 4 and new 4 is ignored,
    // known 4 and new 5 updates, and no known rating with any value creates.
    if (this.rating == null || this.rating.getRating() != rating) {
      submitRating(rating, this.rating != null);
    }
  }

  private RatingPresenter() {
    ratingCache = RatingService.getInstance();
  }

  public void loadRating(Provider provider) {
    ProviderRatingInfoView view = getView();
    if (view == null) return;

    providerId = provider.getId();
    view.setNumberText(Formatters.formatProviderFullName(provider));

    // Without an interaction, the section is dimmed with a value of 0 and no rating is requested.
    // providerId is already stored, so a later change on the bar still creates a rating.
    if (!provider.isHasInteracted()) {
      view.setNumberVisible(false);
      view.setNumberScale(0.3F);
      view.showNumber(0);
      view.setNumberColor(R.color.rate_provider_title_disabled_text_color);
      view.setNumberCount(R.color.rate_provider_body_disabled_text_color);
      return;
    }

    // The two-argument subscriber passes either the rating or the error to onRatingLoaded.
    disposables.add(ratingCache.getRating(provider.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRatingLoaded));
  }

  private void onRatingLoaded(Rating rating, Throwable throwable) {
    // On an error the rating arrives as null, so 0 is shown and the next change creates a rating.
    logError(throwable);
    ProviderRatingInfoView view = getView();
    if (view == null) return;

    this.rating = rating;

    view.setNumberVisible(true);
    view.setNumberScale(1.0F);
    view.showNumber(rating == null ? 0 : rating.getRating());
    view.setNumberColor(R.color.rate_provider_title_enabled_text_color);
    view.setNumberCount(R.color.rate_provider_body_enabled_text_color);
  }

  private void submitRating(int newValue, boolean wasPresent) {
    ProviderRatingInfoView view = getView();
    if (view == null) return;

    view.setNumberVisible(false);
    view.setNumberScale(0.3F);

    // The update path reads the stored rating's id. wasPresent is true only when a rating was
    // known at the time of the change.
    Single<Document<RatingResponse>> call = wasPresent
        ? ratingCache.updateRating(newValue, rating.getId(), RequestFactory.withProvider())
        : ratingCache.createRating(newValue, providerId, RequestFactory.withProvider());

    disposables.add(call
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRatingSubmitted));
  }

  private void onRatingSubmitted(Document<RatingResponse> document, Throwable throwable) {
    logError(throwable);
    ProviderRatingInfoView view = getView();
    if (view == null) return;

    view.setNumberVisible(true);
    view.setNumberScale(1.0F);

    // Failures keep the previous rating. A thrown error shows the generic error text and an error
    // document shows its errors. Only a successful document replaces rating with the converted
    // response.
    if (throwable != null || document == null) {
      view.showNumber(rating == null ? 0 : rating.getRating());
      view.setNumberLimit(R.string.generic_error);
    } else if (document.hasError()) {
      view.showNumber(rating == null ? 0 : rating.getRating());
      view.showErrors(document.errors());
    } else {
      RatingResponse response = document.asObjectDocument()
          .get();
      rating = response.convertSelf();

      view.showNumber(rating.getRating());
      view.showMessage(R.string.provider_rating_updated_msg);
    }
  }

  @Override
  protected void loadData() {
  }

  @Override
  protected void onViewAttached() {

  }

  @Override
  protected void onViewDetached() {

  }

  public static RatingPresenter create() {
    return new RatingPresenter();
  }
}
