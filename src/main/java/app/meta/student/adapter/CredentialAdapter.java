/*
 * Shows a list of credentials in a plain RecyclerView.Adapter with a single row layout, and the
 * list is handed in through setCredentials.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Credential;
import app.meta.student.ui.adapter.holder.CredentialViewHolder;

import java.util.List;

public final class CredentialAdapter extends RecyclerView.Adapter<CredentialViewHolder> {
    
    private List<Credential> credentials;
    
    @Override
    public void onBindViewHolder(@NonNull CredentialViewHolder holder, int position) {
        holder.setItem(credentials.get(position));
    }
    
    @NonNull
    @Override
    public CredentialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CredentialViewHolder(LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_credential, parent, false));
    }
    
    public void setCredentials(List<Credential> credentials) {
        // Only stores the list and makes no notify call, so rows already shown change only after
        // the caller notifies the adapter.
        this.credentials = credentials;
    }
    
    @Override
    public int getItemCount() {
        // A null list, as before the first setCredentials, counts as zero rows, so
        // onBindViewHolder is never reached without a list.
        return credentials == null? 0 : credentials.size();
    }
}
