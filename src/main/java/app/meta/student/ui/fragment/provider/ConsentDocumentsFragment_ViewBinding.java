/*
 * Connects a ConsentDocumentsFragment to its inflated layout: the constructor looks up each bound
 * view by id, assigns it to the matching field and installs debounced click listeners that call
 * the fragment's handler methods. A missing view or one of the wrong type fails at construction,
 * with the field or method description in the error. unbind reverses everything once: it nulls the
 * fragment's fields and removes the click listeners, and a second call throws.
 */
package app.meta.student.ui.fragment.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ConsentDocumentsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ConsentDocumentsFragment target;
  /**
   * The clicked views are kept only so unbind can remove their listeners; the fragment itself has
   * no field for the notice button.
   */
  private View hipaaButtonView;
  private View consentButtonView;
  private View acceptCheckBoxView;
  private View declineCheckBoxView;
  private View finishButtonView;
  private View noticeButtonView;

  public ConsentDocumentsFragment_ViewBinding(ConsentDocumentsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a ViewGroup, naming
    // the field in the message.
    target.hipaaViews = Utils.findRequiredViewAsType(source, R.id.consent_documents_hipaa_views, "field 'hipaaViews'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.consent_documents_hipaa_button, "field 'hipaaButton' and method 'onHipaaClicked'");
    target.hipaaButton = Utils.castView(view, R.id.consent_documents_hipaa_button, "field 'hipaaButton'", Button.class);
    hipaaButtonView = view;
    // DebouncingOnClickListener shares one gate across all its instances, so a second tap on any
    // bound view before the main thread loops again is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHipaaClicked();
      }
    });
    target.hipaaInitialsEditText = Utils.findRequiredViewAsType(source, R.id.consent_documents_hipaa_initials_text, "field 'hipaaInitialsEditText'", EditText.class);
    target.consentViews = Utils.findRequiredViewAsType(source, R.id.consent_documents_consent_views, "field 'consentViews'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.consent_documents_consent_button, "field 'consentButton' and method 'onConsentClicked'");
    target.consentButton = Utils.castView(view, R.id.consent_documents_consent_button, "field 'consentButton'", Button.class);
    consentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConsentClicked();
      }
    });
    target.consentInitialsEditText = Utils.findRequiredViewAsType(source, R.id.consent_documents_consent_initials_text, "field 'consentInitialsEditText'", EditText.class);
    target.noticeViews = Utils.findRequiredViewAsType(source, R.id.consent_documents_notice_views, "field 'noticeViews'", ViewGroup.class);
    target.noticeOptionViews = Utils.findRequiredViewAsType(source, R.id.consent_documents_notice_options, "field 'noticeOptionViews'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.consent_documents_notice_accept_check, "field 'acceptCheckBox' and method 'onAcceptClicked'");
    target.acceptCheckBox = Utils.castView(view, R.id.consent_documents_notice_accept_check, "field 'acceptCheckBox'", CheckBox.class);
    acceptCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.consent_documents_notice_decline_check, "field 'declineCheckBox' and method 'onDeclineClicked'");
    target.declineCheckBox = Utils.castView(view, R.id.consent_documents_notice_decline_check, "field 'declineCheckBox'", CheckBox.class);
    declineCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeclineClicked();
      }
    });
    target.noticeInitialsEditText = Utils.findRequiredViewAsType(source, R.id.consent_documents_notice_initials_text, "field 'noticeInitialsEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.consent_documents_finish_button, "field 'finishButton' and method 'onFinishClicked'");
    target.finishButton = Utils.castView(view, R.id.consent_documents_finish_button, "field 'finishButton'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFinishClicked();
      }
    });
    // The notice button is bound only for its click; its description names just the method.
    view = Utils.findRequiredView(source, R.id.consent_documents_notice_button, "method 'onNoticeClicked'");
    noticeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoticeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConsentDocumentsFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone, so any use
    // after unbind meets null.
    target.hipaaViews = null;
    target.hipaaButton = null;
    target.hipaaInitialsEditText = null;
    target.consentViews = null;
    target.consentButton = null;
    target.consentInitialsEditText = null;
    target.noticeViews = null;
    target.noticeOptionViews = null;
    target.acceptCheckBox = null;
    target.declineCheckBox = null;
    target.noticeInitialsEditText = null;
    target.finishButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through their
    // click callbacks.
    hipaaButtonView.setOnClickListener(null);
    hipaaButtonView = null;
    consentButtonView.setOnClickListener(null);
    consentButtonView = null;
    acceptCheckBoxView.setOnClickListener(null);
    acceptCheckBoxView = null;
    declineCheckBoxView.setOnClickListener(null);
    declineCheckBoxView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    noticeButtonView.setOnClickListener(null);
    noticeButtonView = null;
  }
}
