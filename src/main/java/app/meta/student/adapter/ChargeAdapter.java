/*
 * Lists StudentCharge items in a ListAdapter, turning items flagged as loading into loader rows
 * and the rest into charge rows. getItemViewType returns a layout id, onCreateViewHolder switches
 * on that id to build the holder, and onBindViewHolder hands the item to every holder except the
 * loader.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import app.meta.student.R;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.ui.adapter.holder.StudentChargeViewHolder;

import app.ui.list.BaseViewHolder;
import app.ui.list.DefaultItemHolder;
import app.ui.list.ItemClickListener;

public final class ChargeAdapter extends ListAdapter<StudentCharge, BaseViewHolder<StudentCharge>> {
    
    private ItemClickListener<StudentCharge> listener;
    
    public ChargeAdapter(ItemClickListener<StudentCharge> listener) {
        super(new UniqueItemDiffCallback<>());
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<StudentCharge> holder, int position) {
        // DefaultItemHolder is only created for loader rows, which show no charge data.
        if (holder instanceof DefaultItemHolder)
            return;
        
        holder.setItem(getItem(position));
    }
    
    @NonNull
    @Override
    public BaseViewHolder<StudentCharge> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Case labels must be compile-time constants, so this switch needs the R.layout fields to
        // be final.
        switch (viewType) {
            case R.layout.item_student_charge:
                return new StudentChargeViewHolder(li.inflate(R.layout.item_student_charge, parent, false), listener);
            
            case R.layout.list_item_loader:
                return new DefaultItemHolder(li.inflate(R.layout.list_item_loader, parent, false), listener);
            
            default:
                // Reached only for a view type that getItemViewType never returns.
                throw new IllegalStateException("No view holder found for: " + viewType);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isLoading()? R.layout.list_item_loader : R.layout.item_student_charge;
    }
}
