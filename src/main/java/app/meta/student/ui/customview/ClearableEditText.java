/*
 * An ActionableEditText whose end-icon action empties the text; the listener is installed in the
 * constructor, so a later setActionListener call replaces the clearing behaviour.
 */
package app.meta.student.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

public final class ClearableEditText extends ActionableEditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClearAction();
    }

    private void setupClearAction() {
        setActionListener(new ActionListener() {
            @Override
            public void onActionClicked() {
                setText("");
            }
        });
    }
}
