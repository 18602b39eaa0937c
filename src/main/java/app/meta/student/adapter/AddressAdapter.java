/*
 * Shows place autocomplete results in a RecyclerView with one extra 'use current location' row at
 * position 0, so every adapter position is one more than its list index. getItemCount,
 * getItemViewType and onBindViewHolder all apply that offset, and both row types share the one
 * click listener. submitList posts its work to the main thread through the handler, so list
 * changes take effect after the call returns.
 */
package app.meta.student.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.ui.adapter.holder.AddressViewHolder;
import app.meta.student.ui.adapter.holder.CurrentLocationViewHolder;

import app.ui.list.ItemClickListener;

import java.util.List;

public final class AddressAdapter extends ListAdapter<AutocompletePlace, RecyclerView.ViewHolder> {
    
    private ItemClickListener<AutocompletePlace> listener;
    
    /**
     * Bound to the main looper, so posted list updates run on the main thread in the order they
     * were posted.
     */
    private Handler handler;
    
    /*
     * Contract: This adapter uses the first position as the 'use current location' item
    * and the rest as the autocomplete results.
    */
    public AddressAdapter(ItemClickListener<AutocompletePlace> listener) {
        super(new UniqueItemDiffCallback<>());
        
        this.listener = listener;
        
        handler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public int getItemCount() {
        int superItemCount = super.getItemCount();
        // The extra row appears only while there are results: 3 places give 4 rows, and an empty
        // list gives 0 rows.
        return superItemCount == 0? 0 : superItemCount+1;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CurrentLocationViewHolder) {
            return;
        }
        
        // the first position is used for the 'Use current location' item.
        int adapterPosition = position-1;
        
        // Position 1 maps to index 0, so the first result sits just under the current-location
        // row.
        AutocompletePlace place = getItem(adapterPosition);
        
        ((AddressViewHolder) holder).bind(place, position);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        
        if (viewType == R.layout.item_current_location) {
            View itemView = inflater.inflate(R.layout.item_current_location, parent, false);
            return new CurrentLocationViewHolder(itemView, listener);
        }
        else {
            View itemView = inflater.inflate(R.layout.item_address, parent, false);
            return new AddressViewHolder(itemView, listener);
        }
    }
    
    @Override
    public void submitList(List<AutocompletePlace> list) {
        
        // when the list is cleared, the 'Use current location' item at the top is removed as well.
        if (getItemCount() != 0 && (list == null || list.isEmpty())) {
            // The check above reads getItemCount at call time, not when the posted work runs; the
            // removal of row 0 and the clearing to null then run together later on the main
            // thread.
            handler.post(() -> {
                notifyItemRemoved(0);
                super.submitList(null);
            });
        }
        else {
            // ListAdapter reports diff changes at list indices, which are one lower than adapter
            // positions here, so the commit callback redraws all rows once the new list is in
            // place.
            handler.post(() -> super.submitList(list, this::notifyDataSetChanged));
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // View types are layout ids, which onCreateViewHolder compares against to pick the holder.
        if (position == 0)
            return R.layout.item_current_location;
        else
            return R.layout.item_address;
    }
}
