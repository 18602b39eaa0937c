/*
 * Shows a list of hotlines inside a bottom sheet dialog and passes the user's choices to a
 * Callback. The constructor builds the dialog, opens the sheet fully expanded, binds the list view
 * and attaches a HotlineAdapter that turns row clicks into onHotlineSelected calls. Callers then
 * supply rows through showHotlines and open or close the sheet with showDialog and hideDialog.
 */
package app.meta.student.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.adapter.HotlineAdapter;
import app.meta.student.domain.entity.Hotline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class HotlineDialogViewHolder {

    private BottomSheetDialog dialog;
    private HotlineAdapter hotlineAdapter;
    @BindView(R.id.list_hotline)
    RecyclerView listHotline;
    private Callback listener;

    public HotlineDialogViewHolder(Context context, Callback listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_hotline, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(v);

        // The sheet behaviour comes from the container that setContentView placed v into, so this
        // must run after setContentView; before that call, v has no parent.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) v.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Binding fills listHotline, which setupHotlineList uses next, so binding must come first.
        ButterKnife.bind(this, v);

        this.listener = listener;
        setupHotlineList();

    }

    private void setupHotlineList() {
        // The row position is ignored, so only the hotline reaches the callback; a null listener
        // drops the click.
        hotlineAdapter = new HotlineAdapter((hotline, position) -> {
            if (listener != null) {
                listener.onHotlineSelected(hotline);
            }
        });

        listHotline.setAdapter(hotlineAdapter);
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    public void showDialog() {
        dialog.show();
    }

    public void showHotlines(List<Hotline> hotlines) {
        hotlineAdapter.submitList(hotlines);
    }

    /**
     * This only notifies the callback; the dialog stays open until hideDialog is called.
     */
    @OnClick(R.id.img_close)
    public void onCloseHotlineButtonClicked() {
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    public interface Callback {

        void onCloseClicked();

        void onHotlineSelected(Hotline hotline);
    }
}
