/*
 * Attaches each bound field of PinLockDialogFragment to its view in the inflated layout and wires
 * the two click handlers; unbind undoes all of it. The constructor looks up every view as
 * required, so a missing id or wrong view type throws right away, and its description string names
 * the field or method for the error message. The click views are kept so unbind can remove their
 * listeners. unbind works once, and a second call throws.
 */
package app.meta.student.ui.fragment.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmenix.reusablecomponents.pinlock.PinLayout;

public final class PinLockDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as cleared.
   */
  private PinLockDialogFragment target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View pinResetClickView;

  private View usePinClickView;

  public PinLockDialogFragment_ViewBinding(final PinLockDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.pin_title_text, "field 'titleText'", TextView.class);
    target.pinInputLayout = Utils.findRequiredViewAsType(source, R.id.pin_input_layout, "field 'pinInputLayout'", PinLayout.class);
    target.pinErrorText = Utils.findRequiredViewAsType(source, R.id.pin_error_text, "field 'pinErrorText'", TextView.class);
    // A single lookup serves both the pinResetText field and the click handler, so the description
    // string names both.
    view = Utils.findRequiredView(source, R.id.pin_reset_text, "field 'pinResetText' and method 'onPinResetClicked'");
    target.pinResetText = Utils.castView(view, R.id.pin_reset_text, "field 'pinResetText'", TextView.class);
    pinResetClickView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // onPinResetClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinResetClicked();
      }
    });
    target.pinEnterSpace = Utils.findRequiredViewAsType(source, R.id.pin_enter_space, "field 'pinEnterSpace'", Space.class);
    target.sectionAuthPin = Utils.findRequiredView(source, R.id.section_auth_pin, "field 'sectionAuthPin'");
    target.sectionAuthFingerprint = Utils.findRequiredView(source, R.id.section_auth_fingerprint, "field 'sectionAuthFingerprint'");
    target.imgFingerprint = Utils.findRequiredViewAsType(source, R.id.img_fingerprint, "field 'imgFingerprint'", ImageView.class);
    target.fingerprintErrorText = Utils.findRequiredViewAsType(source, R.id.fingerprint_error_text, "field 'fingerprintErrorText'", TextView.class);
    // use_pin_text has no field. It is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.use_pin_text, "method 'onAuthUsingPinClicked'");
    usePinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthUsingPinClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PinLockDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.pinInputLayout = null;
    target.pinErrorText = null;
    target.pinResetText = null;
    target.pinEnterSpace = null;
    target.sectionAuthPin = null;
    target.sectionAuthFingerprint = null;
    target.imgFingerprint = null;
    target.fingerprintErrorText = null;
    // Detaching the listeners stops these views from keeping a reference to the unbound fragment.
    pinResetClickView.setOnClickListener(null);
    pinResetClickView = null;
    usePinClickView.setOnClickListener(null);
    usePinClickView = null;
  }
}
