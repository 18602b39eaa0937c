package com.garmenix.reusablecomponents.pinlock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Observes the process-wide lifecycle, so events arrive when the app as a whole goes to or returns
 * from the background, not per activity.
 */
public final class PinLockLifecycleObserver implements LifecycleObserver {

    private LockCallback callback;

    /**
     * Each call creates a separate observer holding the given callback.
     */
    public static void attach(LockCallback callback) {
        PinLockLifecycleObserver o = new PinLockLifecycleObserver();
        o.setCallback(callback);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(o);
    }

    private void setCallback(LockCallback callback) {
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void handleEnterBackground() {
        callback.lockApp();
    }

    /**
     * ON_START also arrives when the app first comes up, so this branch runs at launch too. It
     * does nothing when no callback has been set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void handleEnterForeground() {
        if (callback != null) {
            if (callback.isPinEnabled()) {
                callback.showPinScreen();
            } else {
                callback.hidePinScreen();
            }
        }
    }

    public interface LockCallback {

        /**
         * Called on entering the foreground when {@link #isPinEnabled()} returns true
         */
        void showPinScreen();


        /**
         * Called on entering the foreground when {@link #isPinEnabled()} returns false
         */
        void hidePinScreen();

        /**
         * A boolean value should be returned if the current status of the pin
         *
         * @return To whether enabled or not
         */
        boolean isPinEnabled();

        /**
         * Called when the app moves to the background
         */
        void lockApp();
    }
}
