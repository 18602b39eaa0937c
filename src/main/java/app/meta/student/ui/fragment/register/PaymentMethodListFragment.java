/*
 * Lists the student's payment methods in a RecyclerView and passes removals and the next
 * navigation step through the presenter. setupViews has to run first, because it creates the
 * main-thread Handler and the PaymentMethodAdapter, which is given the presenter. The presenter
 * then pushes lists through showPaymentMethods and asks for a removal confirmation through
 * replacePaymentMethod. It triggers navigation through clearPaymentMethods, or through
 * showMethodStudent after the done button has called loadStudentInfo.
 */
package app.meta.student.ui.fragment.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.PaymentMethodAdapter;
import app.meta.student.presenter2.PaymentMethodsPresenter;
import app.meta.student.ui.payment.PaymentMethodsView;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.domain.entity.Student;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

public final class PaymentMethodListFragment extends ListenerFragment<PaymentMethodsPresenter> implements PaymentMethodsView {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private PaymentMethodAdapter adapter;
    private Handler mainHandler;

    public static PaymentMethodListFragment newInstance() {
        return new PaymentMethodListFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.payment_settings);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Both this handler and the adapter exist only after setupViews, so a showPaymentMethods
        // call that arrives earlier would find them null.
        mainHandler = new Handler(Looper.getMainLooper());
        setListenerValue(R.drawable.ic_arrow_back);
        // Tells RecyclerView that adapter changes don't alter its own size, so item updates don't
        // force a layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the presenter itself, so row actions reach the presenter without going
        // through this fragment.
        adapter = new PaymentMethodAdapter(getPresenter());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Keep the list at the top when the change touches its first rows.
                if (positionStart == 0 || positionStart == 1) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_method_list;
    }

    @Override
    protected PaymentMethodsPresenter createPresenter() {
        return PaymentMethodsPresenter.create();
    }

    @Override
    public void showPaymentMethods(List<PaymentMethod> list) {
        // Posting to the main looper lets the presenter call this from any thread; the adapter
        // update itself always runs on the UI thread.
        mainHandler.post(() -> adapter.submitList(list));
    }

    @Override
    public void replacePaymentMethod(int layoutResId, int navtext, final PaymentMethod paymentMethod) {
        final Context context = getContext();
        // Once the fragment is detached there is no Context, so the dialog is skipped and the
        // request is dropped.
        if (context == null) return;
        MetaDialogBuilder dialogBuilder = new MetaDialogBuilder(context, R.style.AlertDialogStyle_Dark);
        // layoutResId is used as the title string resource and navtext as the message resource.
        dialogBuilder.setTitleRes(layoutResId);
        dialogBuilder.setMessageRes(navtext);
        // Confirming passes the same PaymentMethod to removeCard. Cancel has no listener.
        dialogBuilder.setPositiveButton(R.string.remove, (dialog, which) -> getPresenter().removeCard(paymentMethod));
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }

    @Override
    public void clearPaymentMethods() {
        Navigator.getInstance().showAddPaymentMethod();
    }

    @Override
    public void showMethodStudent(Student student) {
        Navigator.getInstance().navigateByStudentStatus(student);
    }

    @OnClick(R.id.payment_method_done_button)
    public void onDoneButtonClicked() {
        // This only asks the presenter for the student; navigation comes afterwards from
        // showMethodStudent.
        getPresenter().loadStudentInfo();
    }
}
