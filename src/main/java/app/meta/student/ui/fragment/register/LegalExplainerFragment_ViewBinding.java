/*
 * Connects LegalExplainerFragment to its inflated layout. The constructor finds the next button,
 * keeps it in nextButton and sends its clicks to onNextButtonClicked through a debouncing
 * listener. unbind undoes this once: target doubles as the bound flag, so a second unbind throws.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LegalExplainerFragment_ViewBinding implements Unbinder {
    private LegalExplainerFragment target;

    private View nextButton;

    public LegalExplainerFragment_ViewBinding(final LegalExplainerFragment fragment, View source) {
        target = fragment;

        View view;
    // findRequiredView fails when the layout lacks this id, and the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.legal_explainer_button_next, "method 'onNextButtonClicked'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onNextButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LegalExplainerFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous class, which still holds the fragment it
        // captured.
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
