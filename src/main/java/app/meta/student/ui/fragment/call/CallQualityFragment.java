/*
 * Shows the post-call feedback screen: three rating buttons, a star rating bar, a free-text field
 * and a send button, each passing user input to a CallQualityPresenter built from the provider and
 * appointment id in the fragment arguments. The presenter drives the screen back through the
 * ProgressView methods. It enables the send button, sets stars, dims or locks the rating bar and
 * fills the prompt with the provider name. Closing through the toolbar or onFinish raises the
 * app's other tasks and removes this one.
 */
package app.meta.student.ui.fragment.call;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.call.presenter.CallQualityPresenter;
import app.meta.student.presenter.view.timer.ProgressView;
import app.meta.student.ui.customview.MetaRatingBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.mvp.BaseFragment;

public final class CallQualityFragment extends BaseFragment<CallQualityPresenter>
        implements ProgressView {

    @BindView(R.id.send_button)
    Button sendButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.provider_rating_bar)
    MetaRatingBar ratingBar;

    @BindView(R.id.provider_rate_text)
    TextView rateTextView;

    @Override
	public void setRatingsEnabled(boolean enabled) {
        ratingBar.setRatingsEnabled(enabled);
    }

    @Override
	public void enableSendButton() {
        // Nothing in this class disables the button again, so it starts in whatever state the
        // layout declares and stays enabled once this runs.
        sendButton.setEnabled(true);
    }

    @Override
	public void setRating(int stars) {
        ratingBar.setRating(stars);
    }

    @Override
	public void setRatingsAlpha(float alpha) {
        ratingBar.setRatingsAlpha(alpha);
    }

    @Override
	public void setRateText(String providerName) {
        // The provider name is passed as the format argument of rate_this_provider_body, so the
        // resource decides where the name appears in the prompt.
        rateTextView.setText(getString(R.string.rate_this_provider_body, providerName));
    }

    @OnClick(R.id.send_button)
    void onSendButtonClicked() {
         getPresenter().submitFeedback();
    }

    @OnClick(R.id.call_quality_down_button)
    void onBadSelect() {
         // Each of the three buttons maps to a fixed level on the presenter: down is one, mid is
         // two, up is three.
         getPresenter().onRatingOneClicked();
    }

    @OnClick(R.id.call_quality_mid_button)
    void onMidSelect() {
         getPresenter().onRatingTwoClicked();
    }

    @OnClick(R.id.call_quality_up_button)
    void onGoodSelect() {
         getPresenter().onRatingThreeClicked();
    }

    @OnTextChanged(R.id.select_days_text)
    void handleDaysTextChange(CharSequence text) {
         // TextWatcher hands over the whole current text, not only the changed span, so the
         // presenter always receives the full feedback string.
         getPresenter().onFeedbackTextChanged(text);
    }


    @Override
    protected String getTitle() {
        return getString(R.string.feedback);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The back arrow runs the same close path that the presenter can trigger through onFinish,
        // so both exits behave alike.
        toolbar.setNavigationOnClickListener(v -> onFinish());
        // The presenter itself is the rating bar's listener, so star taps and the three buttons
        // feed the same object.
        ratingBar.setRatingListener(getPresenter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_quality;
    }

    /**
     * The argument keys must match those read in createPresenter; renaming one side leaves the
     * presenter with null arguments.
     */
    public static CallQualityFragment newInstance(Provider provider, String appointmentId) {
        Bundle args = new Bundle();
        args.putParcelable("PROVIDER_KEY", provider);
        args.putString("SESSION_ID_KEY", appointmentId);

        CallQualityFragment fragment = new CallQualityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFinish() {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, and there is then no task to close.
        if (activity == null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Bring the app's other tasks forward before this one is closed
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            // The current task is skipped because it is removed right after the loop.
            if (task.getTaskInfo().id != activity.getTaskId()) {
                activityManager.moveTaskToFront(task.getTaskInfo().id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }

        // Unlike finish(), this also drops the task from the recents list.
        activity.finishAndRemoveTask();
    }

    @Override
    protected CallQualityPresenter createPresenter() {
        // Reads back the two keys written in newInstance; a fragment created without newInstance
        // has null arguments, and this call would throw.
        return CallQualityPresenter.newInstance(getArguments().getParcelable("PROVIDER_KEY"),
                                             getArguments().getString("SESSION_ID_KEY"));
    }
}
