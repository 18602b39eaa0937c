/*
 * Draws a four-digit PIN entry as four dot images bound to a hidden EditText. Each text change
 * refills the dots. When four digits are entered, the input is disabled and, after a short delay,
 * the PinCallback checks the PIN. A correct PIN calls onPinCorrect. A wrong PIN shakes the layout,
 * vibrates, clears the text and re-enables the input. A missing callback counts as wrong. Touches
 * and becoming visible refocus the input and ask for the soft keyboard, while hiding the layout
 * dismisses the keyboard.
 */
package com.garmenix.reusablecomponents.pinlock;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public final class PinLayout extends LinearLayout {

    /**
     * The timing fields are static, so all PinLayout instances share them, and each new instance
     * recomputes and overwrites them in setupViews.
     */
    public static int shakeDuration;

    private static int vibrateDuration;

    public static float shakeMagnitude;

    private static int clearDelay;

    private EditText input;

    private ImageView[] dots;

    private PinCallback callback;

    public PinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //Init the views
        setupViews();
    }

    private void setupViews() {
        vibrateDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Integer division runs before Math.round, so a short animation time of 202 ms gives 50,
        // not 51. The four shake steps together then last about one short animation time.
        shakeDuration = Math.round(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime) / 4);
        shakeMagnitude = getResources().getDimensionPixelSize(R.dimen.shake_magnitude);
        // The pause between the fourth digit and verification is 1.25 times the short animation
        // time; for example, 200 ms gives 250 ms.
        clearDelay = (int) Math.round(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime) * 1.25);

        //Inflate the PinLock view
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_pin, this);
        input = view.findViewById(R.id.edit);

        // The array length 4 must match the hard-coded 4 in onPinChanged, which indexes every
        // slot.
        dots = new ImageView[4];
        dots[0] = view.findViewById(R.id.dot_1);
        dots[1] = view.findViewById(R.id.dot_2);
        dots[2] = view.findViewById(R.id.dot_3);
        dots[3] = view.findViewById(R.id.dot_4);


        //Set the views gravity
        setGravity(Gravity.CENTER);

        //Listen to text changes to keep track of the progress
        getTextObservable().subscribe(
                charSequence -> onPinChanged()
        );

        //Set ourselves to active
        requestInputFocus();
    }

    /**
     * Four back-to-back translation steps of the given duration each, so the whole shake takes
     * four times the duration; for example, 50 ms per step gives 200 ms.
     */
    public static void shakeView(View view, long duration, float magnitude) {
        ValueAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, magnitude);
        ValueAnimator animator1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, magnitude, -magnitude);
        ValueAnimator animator2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -magnitude, magnitude);
        ValueAnimator animator3 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -magnitude, 0);
        AnimatorSet animatorset = new AnimatorSet();

        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(duration);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.setDuration(duration);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator3.setDuration(duration);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorset.playSequentially(animator, animator1, animator2, animator3);
        animatorset.start();
    }

    /**
     * Runs on every text change, and also once at subscription, because RxBinding textChanges
     * emits the current text first; this first run draws all four dots empty.
     */
    private void onPinChanged() {
        //Render the new pin
        int currentPinLength = input.getText().length();

        // Dot i is full when i is less than the text length; for example, a length of 2 fills dots
        // 0 and 1 and empties dots 2 and 3.
        for (int i = 0; i < 4; i++) {
            ImageView dot = dots[i];
            if (i < currentPinLength) {
                dot.setImageResource(R.drawable.ic_pin_full);
            } else {
                dot.setImageResource(R.drawable.ic_pin_empty);
            }
        }

        //Check for the maximum number of pins
        if (input.getText().length() == 4) {
            //Disable any user interaction
            input.setEnabled(false);

            //Verify the pin after a short delay
            postDelayed(() -> {

                //Verify the pin
                if (callback != null && callback.verifyPin(input.getText().toString())) {
                    // On success the input stays disabled; reset() is the way to accept input
                    // again.
                    callback.onPinCorrect();
                } else {
                    //Wrong pin: re-enable the input and focus it again
                    input.setEnabled(true);
                    // The input is re-enabled before focus is requested, since a disabled EditText
                    // cannot take focus.
                    requestInputFocus();

                    //Shake and initiate an error vibration
                    shakeView(this, shakeDuration, shakeMagnitude);
                    vibrateError();

                    //Reset the input
                    input.setText(null);

                    // Clearing the text above already fires onPinChanged again with length 0, so
                    // the dots are empty by the time the callback runs.
                    if (callback != null) {
                        callback.onPinIncorrect();
                    }
                }
            }, clearDelay);
        }
    }

    public void reset() {
        input.setText(null);
        input.setEnabled(true);
        requestInputFocus();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //Check if the service is available
        if (inputMethodManager == null) {
            return;
        }
        //Hide the keyboard
        inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public void requestInputFocus() {
        // Posting defers focus and the keyboard request until the view has handled pending
        // messages, which lets it work from the constructor and from visibility changes.
        post(() -> {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public Observable<CharSequence> getTextObservable() {
        return RxTextView.textChanges(input);
    }

    public void vibrateError() {
        Vibrator vibrator = (Vibrator) getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null) {
            return;
        }

        // VibrationEffect needs API 26; older releases use the deprecated overload that takes
        // milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(vibrateDuration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //noinspection deprecation
            vibrator.vibrate(vibrateDuration);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the layout focuses the hidden input and asks for the keyboard again before
        // normal touch handling.
        requestInputFocus();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Every visibility other than VISIBLE, both INVISIBLE and GONE, hides the keyboard.
        if (visibility == VISIBLE) {
            requestInputFocus();
        } else {
            hideKeyboard();
        }
    }

    public void setCallback(PinCallback callback) {
        this.callback = callback;
    }

    public interface PinCallback {
        void onPinIncorrect();

        void onPinCorrect();

        boolean verifyPin(String pin);
    }
}
