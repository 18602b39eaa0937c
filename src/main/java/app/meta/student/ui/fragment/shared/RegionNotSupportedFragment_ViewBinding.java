/*
 * Binds RegionNotSupportedFragment's two text views and its next button from an inflated view,
 * routes button taps to onNextButtonClicked, and undoes all of it in unbind.
 */
package app.meta.student.ui.fragment.shared;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RegionNotSupportedFragment_ViewBinding implements Unbinder {
  private RegionNotSupportedFragment target;
  private View nextButton;

  public RegionNotSupportedFragment_ViewBinding(final RegionNotSupportedFragment target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.region_name_text, "field 'nameText'", TextView.class);
    target.bodyText = Utils.findRequiredViewAsType(source, R.id.region_body_text, "field 'bodyText'", TextView.class);
    // The button is kept in a field, not only wired, so unbind can later detach its listener.
    nextButton = Utils.findRequiredView(source, R.id.region_next_button, "method 'onNextButtonClicked'");
    // DebouncingOnClickListener lets rapid repeat taps collapse into a single onNextButtonClicked
    // call.
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegionNotSupportedFragment target = this.target;
    // A second unbind throws instead of passing silently, since the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.bodyText = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
