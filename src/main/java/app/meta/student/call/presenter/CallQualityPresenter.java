/*
 * Drives the post-call rating screen through three server writes. One creates or updates a star
 * rating for the provider through RatingService, one sends a one-to-three quality rating for the
 * call id, and a final feedback call carries the ids gathered from the first two. On attach, an
 * existing rating is fetched only if the provider has interacted; otherwise the stars stay
 * disabled. The result callbacks fill mRating, mRatingId, mGaltavikId and mGaltavikRating, and
 * later submissions read them. A successful feedback may schedule an app review dialog through
 * preference counters, and detach clears all subscriptions.
 */
package app.meta.student.call.presenter;

import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Rating;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.net.response.StudentSessionFeedbackResponse;
import app.meta.student.net.response.GaltavikCallRatingResponse;
import app.meta.student.presenter.view.timer.ProgressView;
import app.meta.student.repository.RatingService;
import app.meta.student.ui.customview.MetaRatingBar;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.Formatters;

import app.mvp.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

public final class CallQualityPresenter extends BasePresenter<ProgressView> implements MetaRatingBar.RatingListener {

    private String mCallId;
    private Provider mProvider;
    private String mGaltavikId;
    /**
     * Together with mGaltavikId, lets submitGaltavikRating skip a tap that repeats the accepted
     * value.
     */
    private int mGaltavikRating;
    /**
     * Last star rating confirmed by the server; chooses update over create and restores the stars
     * after a failed submit.
     */
    private Rating mRating;
    private String mRatingId;
    /**
     * Taken from the feedback text parsed as an integer; 0 until non-empty text arrives.
     */
    private int mFeedbackRating;

    private RatingService mSessionRepository = RatingService.getInstance();

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Creates new instance of call quality presenter.
     * @param provider the provider
     * @param callId the call id
     * @return new instance of {@link CallQualityPresenter}
     */
    public static CallQualityPresenter newInstance(Provider provider, String callId) {
        return new CallQualityPresenter(provider, callId);
    }

    private CallQualityPresenter() { }

    private CallQualityPresenter(Provider provider, String callId) {
        this();
        mProvider = provider;
        mCallId = callId;
    }

    /**
     * Stars are disabled and dimmed for the request, and onRatingSubmitted enables them again on
     * success or failure.
     */
    private void submitRating(final int rating, final boolean update) {
        ProgressView view = getView();
        if (view == null) {
            return;
        }
        view.setRatingsEnabled(false);
        view.setRatingsAlpha(0.3f);
        Single<Document<RatingResponse>> ratingRequest;
        // Updating needs mRating non-null for its id; onRatingChanged passes update only in that
        // case.
        if (update) {
            ratingRequest = mSessionRepository.updateRating(rating,
                    mRating.getId(), RequestFactory.withDefaultRelations());
        } else {
            ratingRequest = mSessionRepository.createRating(rating,
                    mProvider.getId(), RequestFactory.withProviderAndStudent());
        }

        Disposable disposable = ratingRequest.observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> onRatingSubmitted(response, throwable));
        mDisposables.add(disposable);
    }

    @Override
    protected void onViewAttached() {
        ProgressView view = getView();
        if (view == null || mProvider == null) {
            return;
        }
        view.setRateText(Formatters.formatProviderFullName(mProvider));
        // When the provider has not interacted, the stars are disabled, dimmed and show 0, and no
        // rating is fetched.
        if (!mProvider.isHasInteracted()) {
            view.setRatingsEnabled(false);
            view.setRatingsAlpha(0.3f);
            view.setRating(0);
        } else {
            Disposable disposable = mSessionRepository.getRating(mProvider.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((rating, throwable) -> onRatingLoaded(rating, throwable));
            mDisposables.add(disposable);
        }
    }

    @Override
    protected void onViewDetached() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }

    /**
     * Called when user changes rating value.
     * @param rating the changed value
     */
    @Override
    public void onRatingChanged(final int rating) {
        // Example: with 4 confirmed, tapping 4 sends nothing, tapping 3 updates the existing
        // rating, and with no rating yet any tap creates one for the provider.
        if (mRating != null && mRating.getRating() == rating) {
            return;
        }
        submitRating(rating, mRating != null);
    }

    /**
     * Called when user submits feedback.
     */
    public void submitFeedback() {
        final ProgressView view = getView();
        if (view == null) {
            return;
        }
        // mGaltavikId and mRatingId stay null, and mFeedbackRating stays 0, when the quality rating,
        // star rating or feedback text was never set; they are sent as they are.
        view.setLoading(true);
        // mProvider must be non-null. doFinally hides the progress after success, error or
        // disposal.
        Disposable disposable = mSessionRepository.submitSessionFeedback(mProvider.getId(), mGaltavikId,
                mRatingId, mFeedbackRating, RequestFactory.withStudentOnly())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgress())
                .subscribe(response -> onFeedbackSubmitted(response), throwable -> {
                    // A failed feedback still finishes the screen.
                    logError(throwable);
                    view.onFinish();
                });

        mDisposables.add(disposable);
    }

    /**
     * Called when user types feedback.
     * @param feedback the feedback text
     */
    public void onFeedbackTextChanged(CharSequence feedback) {
        // Empty text leaves the send button and the previous mFeedbackRating unchanged; for other
        // text, Integer.parseInt throws NumberFormatException unless it is a decimal integer.
        String s = feedback.toString();
        ProgressView view = getView();
        if (view != null && !s.equals("")) {
            view.enableSendButton();
            mFeedbackRating = Integer.parseInt(s);
        }
    }

    /**
     * Called when user presses one quality rating button.
     */
    public void onRatingOneClicked() {
        submitGaltavikRating(1);
    }

    /**
     * Called when user presses two quality rating button.
     */
    public void onRatingTwoClicked() {
        submitGaltavikRating(2);
    }

    /**
     * Called when user presses three quality rating button.
     */
    public void onRatingThreeClicked() {
        submitGaltavikRating(3);
    }

    private void onRatingLoaded(final Rating rating, final Throwable throwable) {
        logError(throwable);
        ProgressView view = getView();
        if (view == null) {
            return;
        }
        // On a failed load, rating is null, so the stars are enabled showing 0 and a later change
        // creates a new rating.
        mRating = rating;
        mRatingId = rating != null ? rating.getId() : null;
        view.setRatingsEnabled(true);
        view.setRatingsAlpha(1f);
        view.setRating(rating == null ? 0 : rating.getRating());
    }

    private void hideProgress() {
        ProgressView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(false);
    }

    private void onRatingSubmitted(final Document<RatingResponse> response, Throwable throwable) {
        logError(throwable);
        ProgressView view = getView();
        if (view == null) {
            return;
        }
        view.enableSendButton();
        view.setRatingsEnabled(true);
        view.setRatingsAlpha(1f);
        // A failure restores the last confirmed value; for example, with 4 confirmed and a failed
        // tap on 2, the stars show 4 again.
        if (throwable != null || response == null || response.hasError()) {
            view.setRating(mRating == null ? 0 : mRating.getRating());
        } else {
            // The confirmed rating replaces mRating, so the next change becomes an update that
            // uses this id.
            mRating = response.asObjectDocument().get().convertSelf();
            mRatingId = mRating.getId();
            view.setRating(mRating.getRating());
        }
    }

    private void onGaltavikRatingResult(final ObjectDocument<GaltavikCallRatingResponse> response,
                                      final Throwable throwable) {
        logError(throwable);
        ProgressView view = getView();
        if (view == null) {
            return;
        }
        view.enableSendButton();

        // On failure the screen finishes, and the fields stay as they were, so the same value may
        // be sent again.
        if (throwable != null || response == null || response.hasError()) {
            view.onFinish();
            return;
        }
        GaltavikCallRatingResponse rating = response.get();
        // Keeping the id and value lets submitGaltavikRating skip a repeat of the same choice and
        // gives submitFeedback the id to send.
        mGaltavikId = rating.getId();
        mGaltavikRating = rating.getRating();
    }

    private void onFeedbackSubmitted(final ObjectDocument<StudentSessionFeedbackResponse> response) {
        ProgressView view = getView();
        // An error document returns without onFinish, so the screen stays open.
        if (view == null || response.hasError()) {
            return;
        }
        StudentSessionFeedbackResponse feedbackRsp = response.get();
        ResourceIdentifier student = feedbackRsp.getStudent();
        // The cached review-dialog flag is set only when the prompt rules below allow it.
        if (student != null && tryShowFeedbackPrompt(student.getId())) {
            AppPreferences.getInstance().setCacheShowAppReviewDialog(true);
        }
        view.onFinish();
    }

    private boolean tryShowFeedbackPrompt(String studentId) {
        // Both checks must pass: the never-show-again flag is unset and the current time has
        // reached the stored next prompt day.
        if (isLoggedOut() && isFeedbackDue()) {
            int promptCounter = AppPreferences.getInstance().getCachePromptCounter();
            promptCounter++;
            AppPreferences.getInstance().setCachePromptCounter(promptCounter);
            // Example: a counter of 2 becomes 3, which sets never-show-again, so the third
            // accepted prompt is the last one.
            AppPreferences.getInstance().setCacheNeverShowAgain(promptCounter >= 3);
            // 12*7*24*60*60*1000 = 7,257,600,000 ms; the 12L literal keeps the product in long,
            // whereas int arithmetic would overflow past 2,147,483,647.
            long twelveWeeks = 12L * 7 * 24 * 60 * 60 * 1000;
            AppPreferences.getInstance().setCacheNextPromptDay(System.currentTimeMillis() + twelveWeeks);
            return true;
        }
        return false;
    }

    private boolean isLoggedOut() {
        // True while the never-show-again flag is unset.
        return !AppPreferences.getInstance().getCacheNeverShowAgain();
    }

    private boolean isFeedbackDue() {
        return System.currentTimeMillis() >= AppPreferences.getInstance().getCacheNextPromptDay();
    }

    private void submitGaltavikRating(final int rating) {
        // Skips only a value the server already accepted, because mGaltavikId is set only on
        // success.
        if (mGaltavikId != null && mGaltavikRating == rating) {
            return;
        }
        ProgressView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(true);
        // The call id passed to newInstance identifies which call the quality rating applies to.
        Disposable disposable = mSessionRepository.submitGaltavikCallRating(mCallId, rating)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideProgress)
                .subscribe((response, throwable) -> onGaltavikRatingResult(response, throwable));
        mDisposables.add(disposable);
    }

    private void logError(Throwable throwable) {
        CrashReporter.report(throwable);
    }
}
