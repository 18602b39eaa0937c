/*
 * Binds the about fragment's two views from its inflated layout into the fragment's fields and
 * clears them again on unbind. Each lookup is required and type-checked, so a layout that lacks
 * either id, or holds the wrong view class, fails at binding time with a message naming the field.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProviderAboutInfoFragment_ViewBinding implements Unbinder {
  private ProviderAboutInfoFragment target;

  public ProviderAboutInfoFragment_ViewBinding(ProviderAboutInfoFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.aboutTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_about_text, "field 'aboutTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProviderAboutInfoFragment target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.aboutTextView = null;
  }
}
