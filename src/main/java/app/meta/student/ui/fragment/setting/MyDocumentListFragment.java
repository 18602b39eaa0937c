/*
 * Lists the Signature records in a RecyclerView. The adapter and the endless scroll listener both
 * report to the same SignatureListPresenter, so item actions and page requests go to one place.
 * The presenter sends lists back through showSignatures and asks for an email confirmation dialog
 * through showSignatureDialog.
 */
package app.meta.student.ui.fragment.setting;

import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.adapter.DocumentsAdapter;
import app.meta.student.domain.entity.Signature;
import app.meta.student.presentation.profile.SignatureListPresenter;
import app.meta.student.ui.charge.MyDocumentListView;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

import app.ui.list.EndlessScrollListener;

import java.util.List;

public final class MyDocumentListFragment extends ListenerFragment<SignatureListPresenter>
    implements MyDocumentListView {

  @BindView(R.id.my_documents_recycler) RecyclerView myDocumentsRecycler;
  private DocumentsAdapter adapter;

  public static MyDocumentListFragment newInstance() {
    return new MyDocumentListFragment();
  }

  @Override
  protected String getTitle() {
    return getString(R.string.my_documents);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_documents;
  }

  @Override
  protected void setupViews() {
    super.setupViews();
    setListenerValue(R.drawable.ic_arrow_back);
    // showSignatures uses this adapter, so it must not be called before setupViews has created it.
    adapter = new DocumentsAdapter(getPresenter());
    myDocumentsRecycler.setAdapter(adapter);
    // The cast requires the layout to give the recycler a LinearLayoutManager; any other manager
    // type throws ClassCastException here.
    myDocumentsRecycler.addOnScrollListener(
        new EndlessScrollListener(
            (LinearLayoutManager) myDocumentsRecycler.getLayoutManager(), getPresenter()));
  }

  @Override
  protected SignatureListPresenter createPresenter() {
    return SignatureListPresenter.create();
  }

  @Override
  public void showSignatures(List<Signature> documents) {
    // The presenter's whole list is handed to the adapter on every call.
    adapter.submitList(documents);
  }

  @Override
  public void showSignatureDialog(String email, DialogInterface.OnClickListener onClickListener) {
    // The email is placed into the message through the format string. Send runs the listener the
    // presenter supplied, and Cancel has a null listener, so it only closes the dialog.
    MetaDialogBuilder builder = new MetaDialogBuilder(requireContext());
    builder.setTitleRes(R.string.email_me);
    builder.setMessageText(getString(R.string.document_email_format, email));
    builder.setPositiveButton(R.string.send, onClickListener);
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }
}
