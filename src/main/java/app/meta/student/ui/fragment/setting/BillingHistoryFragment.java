/*
 * Shows the student's charges in a vertical RecyclerView, and swaps the list for an empty-state
 * text when the presenter reports there are no charges. The presenter is created with no arguments
 * and handed both to an EndlessScrollListener on the list and to the ChargeAdapter. It then drives
 * the screen through setChargesEnabled, showCharges and addCharge; the last of these opens the
 * details screen for one charge through the shared Navigator.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.adapter.ChargeAdapter;
import app.meta.student.presentation.profile.StudentChargesPresenter;
import app.meta.student.ui.charge.BillingHistoryView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

import app.ui.list.EndlessScrollListener;

import java.util.List;

public final class BillingHistoryFragment extends ListenerFragment<StudentChargesPresenter> implements BillingHistoryView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.history_empty_text)
    TextView historyEmptyText;

    private ChargeAdapter adapter;

    /**
     * Create Presenter
     * @return {@link StudentChargesPresenter}
     */
    @Override
    protected StudentChargesPresenter createPresenter() {
        return StudentChargesPresenter.create();
    }

    /**
     * Instantiate View
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerFlag(true);
        setListenerValue(R.drawable.ic_arrow_back);

        // The same layout manager goes to the RecyclerView and to the scroll listener, so the
        // listener reads positions from the manager that actually lays out the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager,getPresenter()));

        adapter = new ChargeAdapter(getPresenter());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billing_history;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.billing_history);
    }

    /**
     * Show/Hide empty state view
     * @param visible boolean
     */
    @Override
    public void setChargesEnabled(boolean visible) {
        // Exactly one of the two views is visible: true shows the empty text and hides the list,
        // and false does the reverse.
        historyEmptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Display list of student charges (transactions)
     * @param charges {@link StudentCharge} list
     */
    @Override
    public void showCharges(List<StudentCharge> charges) {
        // Relies on adapter having been created in setupViews; a call that arrives before that
        // would throw NullPointerException.
        adapter.submitList(charges);
    }

    /**
     * Open charge details screen
     * @param charge {@link StudentCharge}
     */
    @Override
    public void addCharge(StudentCharge charge) {
        Navigator.getInstance().showBillingDetails(charge);
    }

    public static BillingHistoryFragment newInstance() {
        return new BillingHistoryFragment();
    }
}
