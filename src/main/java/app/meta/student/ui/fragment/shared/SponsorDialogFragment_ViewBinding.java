/*
 * Looks up the sponsor list and close button in the dialog's view, sends close-button taps to
 * onCloseClicked, and clears both in unbind.
 */
package app.meta.student.ui.fragment.shared;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SponsorDialogFragment_ViewBinding implements Unbinder {
  private SponsorDialogFragment target;
  private View closeButton;

  public SponsorDialogFragment_ViewBinding(final SponsorDialogFragment target, View source) {
    this.target = target;

    target.listSponsors = Utils.findRequiredViewAsType(source, R.id.list_sponsors, "field 'listSponsors'", RecyclerView.class);
    // This lookup is what connects the close button to onCloseClicked, whose own @OnClick carries
    // no id.
    closeButton = Utils.findRequiredView(source, R.id.btn_close_sponsor_dialog, "method 'onCloseClicked'");
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SponsorDialogFragment target = this.target;
    // Fails fast on a repeat unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSponsors = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
