/*
 * A CompoundButton with no added behaviour, giving layouts a concrete checkable button; the
 * constructors chain to the four-argument super constructor with zero default style attribute and
 * resource.
 */
package app.meta.student.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public final class CheckableButton extends CompoundButton {

    public CheckableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
