package app.meta.student.ui.fragment.shared;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the overlay's sponsor RecyclerView from an inflated view and clears it on unbind; a
 * missing list_sponsors id makes the constructor throw.
 */
public final class SponsorOverlayFragment_ViewBinding implements Unbinder {
  private SponsorOverlayFragment target;

  public SponsorOverlayFragment_ViewBinding(SponsorOverlayFragment target, View source) {
    this.target = target;

    target.listSponsors = Utils.findRequiredViewAsType(source, R.id.list_sponsors, "field 'listSponsors'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SponsorOverlayFragment target = this.target;
    // Repeating unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSponsors = null;
  }
}
