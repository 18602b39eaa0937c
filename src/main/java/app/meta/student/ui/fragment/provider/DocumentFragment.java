/*
 * Shows a document in a PDF viewer fragment and reports back to the fragment that opened it.
 * newInstance stores the title, uri and document type in the arguments and sets the caller as
 * target with request code 334. finishWithResult later sends that stored type back to the target's
 * onActivityResult, and closeDocument pops the back stack on the main thread.
 */
package app.meta.student.ui.fragment.provider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.core.host.ActionBarHost;
import app.meta.student.presenter.main.ErrorPresenter;
import app.meta.student.ui.provider.DocumentView;

import app.pdf.viewer.PdfViewerFragment;

public final class DocumentFragment extends PdfViewerFragment<ErrorPresenter> implements DocumentView {
    /** 새 Fragment를 만듭니다. */
    public static DocumentFragment newInstance(String title, String uri, String requestDocumentType, Fragment targetFragment) {
        Bundle args = new Bundle();
        DocumentFragment fragment = new DocumentFragment();

        // Arguments are attached before the strings are put, but the bundle is the same object, so
        // the later puts still reach the fragment.
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 334);
        args.putString("title", title);
        args.putString("uri", uri);
        args.putString("DOC_TYPE", requestDocumentType);

        return fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        setContentVisible(true);

        // The back arrow is requested only when the hosting activity implements ActionBarHost;
        // other hosts see no change.
        if (getActivity() instanceof ActionBarHost) {
            ((ActionBarHost) getActivity()).onCountChanged(R.drawable.ic_arrow_back);
        }
    }

    @Override
    public void closeDocument() {
        // Posting to the main looper runs the pop on the UI thread even when closeDocument is
        // called from another thread, and defers it past the current call.
        new Handler(Looper.getMainLooper()).post(() -> Navigator.getInstance().popBackStack());
    }

    @Override
    public void finishWithResult() {
        Intent documentUpdateIntent = new Intent();
        documentUpdateIntent.putExtra("DOC_TYPE", getArguments() == null ? null : getArguments().getString("DOC_TYPE"));

        // Without a target no result is delivered, and the intent built above is simply dropped.
        if (getTargetFragment() == null) {
            return;
        }

        // The request code is the 334 set in newInstance, so the target can tell this result apart
        // from others it receives.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 0, documentUpdateIntent);
    }

    @Override
    protected ErrorPresenter newPresenter() {
        return ErrorPresenter.create();
    }
}
