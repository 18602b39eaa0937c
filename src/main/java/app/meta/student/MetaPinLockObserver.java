package app.meta.student;

import app.meta.student.core.Navigator;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.lock.PinLockDialogFragment;

import com.garmenix.reusablecomponents.pinlock.PinLockLifecycleObserver;

/**
 * A single process-wide callback for the pin lock lifecycle. Its state lives in memory only and is
 * lost when the process dies.
 */
public final class MetaPinLockObserver implements PinLockLifecycleObserver.LockCallback {

    private static MetaPinLockObserver instance;
    /**
     * Kept so that showPinScreen can avoid stacking a second dialog while one is visible.
     */
    private PinLockDialogFragment dialogFragment;
    private boolean dialogShowing = false;
    private boolean locked = false;

    private MetaPinLockObserver() { }

    public static MetaPinLockObserver getInstance() {
        if (instance == null) {
            instance = new MetaPinLockObserver();
        }
        return instance;
    }

    @Override
    public void lockApp() {
        // The video flag stays set while the app is away; it is cleared on the return, in hidePinScreen.
    }

    @Override
    public void showPinScreen() {
        // A lock still up from the last return stays: hiding it would open the app without the pin.
        if (dialogFragment == null || !dialogFragment.isVisible()) dialogFragment = Navigator.getInstance().showPinLockDialog();
        dialogShowing = true;
    }

    @Override
    public boolean isPinEnabled() {
        // Shows the lock only when a pin is set and the user is not already locked.
        return !isLocked() && AppPreferences.getInstance().isPinSet();
    }

    @Override
    public void hidePinScreen() {
        if (dialogFragment != null && dialogFragment.isVisible()) {
            // Uses state-loss dismissal because the hide can happen after the activity has saved
            // its state.
            dialogFragment.dismissAllowingStateLoss();
        }
        // Cleared even when there was nothing visible to dismiss.
        dialogShowing = false;
        // The return that the video flag kept unlocked has passed; the next one locks again.
        locked = false;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
