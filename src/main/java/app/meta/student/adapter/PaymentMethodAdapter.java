/*
 * Lists payment methods through a ListAdapter diffed by unique id, where each item is shown as a
 * loader, an add-new-card row or a saved payment method row. getItemViewType picks the layout id
 * from the item's flags, onCreateViewHolder builds the holder for that id and hands it the shared
 * actions, and onBindViewHolder sets the item only on payment method rows.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import app.meta.student.R;
import app.meta.student.contract.PaymentMethodActions;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.ui.adapter.holder.AddNewCardViewHolder;
import app.meta.student.ui.adapter.holder.PaymentMethodViewHolder;

import app.ui.list.BaseViewHolder;
import app.ui.list.DefaultItemHolder;

public final class PaymentMethodAdapter extends ListAdapter<PaymentMethod, BaseViewHolder<PaymentMethod>> {
    
    private PaymentMethodActions actions;
    
    public PaymentMethodAdapter(PaymentMethodActions actions) {
        super(new UniqueItemDiffCallback<>());
        
        this.actions = actions;
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<PaymentMethod> holder, int position) {
        // Loader and add-new-card rows show fixed content, so they get no item.
        if (holder instanceof DefaultItemHolder || holder instanceof AddNewCardViewHolder)
            return; // exit method!
    
        holder.setItem(getItem(position));
    }
    
    @NonNull
    @Override
    public BaseViewHolder<PaymentMethod> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        
        switch (viewType) {
            case R.layout.item_payment_method:
                return new PaymentMethodViewHolder(li.inflate(R.layout.item_payment_method, parent, false), actions);
    
            case R.layout.item_add_new_card:
                return new AddNewCardViewHolder(li.inflate(R.layout.item_add_new_card, parent, false), actions);
    
            case R.layout.list_item_loader:
                // The loader holder gets null instead of the actions.
                return new DefaultItemHolder(li.inflate(R.layout.list_item_loader, parent, false), null);
    
            default:
                // Only reached for a view type that getItemViewType never returns.
                throw new IllegalStateException("No view holder found for: "+viewType);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        PaymentMethod pm = getItem(position);
        
        // isLoading takes precedence over isAddNewCard, so an item with both flags shows as a
        // loader.
        return pm.isLoading()? R.layout.list_item_loader : (pm.isAddNewCard()? R.layout.item_add_new_card : R.layout.item_payment_method);
    }
}
