/*
 * Looks up the document recycler in the inflated layout, stores it in the fragment, and clears it
 * again on unbind.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MyDocumentListFragment_ViewBinding implements Unbinder {
  private MyDocumentListFragment target;

  public MyDocumentListFragment_ViewBinding(MyDocumentListFragment target, View source) {
    this.target = target;

    target.myDocumentsRecycler = Utils.findRequiredViewAsType(source, R.id.my_documents_recycler, "field 'myDocumentsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDocumentListFragment target = this.target;
    if (target == null) {
      // A second unbind throws instead of quietly nulling the field again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.myDocumentsRecycler = null;
  }
}
