/*
 * An edit text that treats touches on its end compound drawable as an action. onTouchEvent tests
 * only the touch's x against the horizontal band that drawable occupies. A down inside the band
 * marks the action pressed, and a later up inside the band while pressed calls the listener. Every
 * other touch goes to the normal text-editing handling. setActionIcon puts the icon in the end
 * slot that this touch test reads.
 */
package app.meta.student.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ActionableEditText extends AppCompatEditText {

    public ActionableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ActionListener actionListener;
    private boolean actionPressed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables is the end (right) drawable
        int drawableRightArea = this.getWidth() - this.getPaddingEnd();
        // The band runs from the inner edge of the end padding back by the drawable's bounds
        // width, e.g. width 300, padding end 16, icon 24 gives x from 260 to 284. Vertical
        // position is not checked.
        int drawableLeftArea = drawableRightArea - this.getCompoundDrawables()[2].getBounds().width();
        boolean touchValid = event.getX() >= drawableLeftArea && event.getX() <= drawableRightArea;

        // Returning without calling super keeps the text field from receiving the down for touches
        // on the icon.
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchValid) {
            actionPressed = true;
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An up counts only if it lands in the band and a prior down in the band set the flag.
            // The flag is cleared only by an up outside the band or by setDrawableClicked, not by
            // a successful click.
            if (touchValid && actionPressed) {
                if (actionListener != null) {
                    actionListener.onActionClicked();
                }
                // The up is consumed even when no listener is set.
                return true;
            } else {
                actionPressed = false;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Lets callers set or clear the pressed flag directly, which decides whether the next up on
     * the icon triggers the action.
     */
    public void setDrawableClicked(boolean actionPressed) {
        this.actionPressed = actionPressed;
    }

    public void setActionIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setActionIcon(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public interface ActionListener {
        void onActionClicked();
    }
}
