/*
 * Binds SecondaryRegistrationFragment's views in the Butter Knife style. The constructor looks up
 * nine views by ID in source and assigns them to the fragment's fields: the title, four step cards
 * and four check images. It attaches debounced click listeners to the four cards and to the skip
 * button, and each listener calls the matching fragment handler. unbind clears all nine fields and
 * all five listeners, and may be called only once.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SecondaryRegistrationFragment_ViewBinding implements Unbinder {
  private SecondaryRegistrationFragment target;

  /**
   * These view references are kept only so that unbind can detach the click listeners.
   */
  private View insuranceCardView;

  private View paymentCardView;

  private View contactCardView;

  private View legalIdCardView;

  /**
   * The skip button has no fragment field, so this is the only reference to it.
   */
  private View skipButtonView;

  public SecondaryRegistrationFragment_ViewBinding(final SecondaryRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    // The title and the check images are bound as fields only; they get no listeners.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.upnext_title_text, "field 'titleTextView'", TextView.class);
    // findRequiredView throws if the ID is absent, and the text names both the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.upnext_insurance_button, "field 'insuranceCard' and method 'onInsuranceClick'");
    target.insuranceCard = Utils.castView(view, R.id.upnext_insurance_button, "field 'insuranceCard'", Button.class);
    insuranceCardView = view;
    // Debouncing drops a repeat tap that arrives before the main thread has run again, so the
    // presenter is not asked to open a step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upnext_payment_button, "field 'paymentCard' and method 'onPaymentClick'");
    target.paymentCard = Utils.castView(view, R.id.upnext_payment_button, "field 'paymentCard'", Button.class);
    paymentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upnext_contact_button, "field 'contactCard' and method 'onContactClick'");
    target.contactCard = Utils.castView(view, R.id.upnext_contact_button, "field 'contactCard'", Button.class);
    contactCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upnext_legal_button, "field 'legalIdCard' and method 'onLegalIdClick'");
    target.legalIdCard = Utils.castView(view, R.id.upnext_legal_button, "field 'legalIdCard'", Button.class);
    legalIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalIdClick();
      }
    });
    target.insuranceCheck = Utils.findRequiredViewAsType(source, R.id.insurance_check, "field 'insuranceCheck'", ImageView.class);
    target.paymentCheck = Utils.findRequiredViewAsType(source, R.id.payment_check, "field 'paymentCheck'", ImageView.class);
    target.contactCheck = Utils.findRequiredViewAsType(source, R.id.contact_check, "field 'contactCheck'", ImageView.class);
    target.legalIdCheck = Utils.findRequiredViewAsType(source, R.id.legal_id_check, "field 'legalIdCheck'", ImageView.class);
    // This is listener-only: the view is found but not cast, because the fragment has no field to
    // receive it.
    view = Utils.findRequiredView(source, R.id.upnext_skip_button, "method 'onSkipClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    SecondaryRegistrationFragment target = this.target;
    // Clearing target first means a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's set*RegistrationRequired and setWelcomeText calls
    // would fail, so the presenter must stop calling them after unbind.
    target.titleTextView = null;
    target.insuranceCard = null;
    target.paymentCard = null;
    target.contactCard = null;
    target.legalIdCard = null;
    target.insuranceCheck = null;
    target.paymentCheck = null;
    target.contactCheck = null;
    target.legalIdCheck = null;

    // Detaching each listener releases the anonymous classes, which hold the fragment.
    insuranceCardView.setOnClickListener(null);
    insuranceCardView = null;
    paymentCardView.setOnClickListener(null);
    paymentCardView = null;
    contactCardView.setOnClickListener(null);
    contactCardView = null;
    legalIdCardView.setOnClickListener(null);
    legalIdCardView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
