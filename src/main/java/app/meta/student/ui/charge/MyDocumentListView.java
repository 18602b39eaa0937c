/*
 * Signature list contract; showSignatureDialog hands the view an Android
 * DialogInterface.OnClickListener, so the caller decides what a dialog button click does.
 */
package app.meta.student.ui.charge;

import android.content.DialogInterface;

import app.meta.student.domain.entity.Signature;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface MyDocumentListView extends BaseView {
    void showSignatures(List<Signature> signatures);
    void showSignatureDialog(String message, DialogInterface.OnClickListener listener);
}
