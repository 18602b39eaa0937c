/*
 * Spinner adapter for insurance status strings, loaded from a string array resource through
 * create, which is the only way to build it. The open drop-down uses a custom row with a divider
 * between entries. The closed spinner shows the same items, except that the own-insurance label is
 * replaced by the self label.
 */
package app.meta.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.meta.student.R;

import java.util.Arrays;
import java.util.List;

public final class InsuranceStatusAdapter extends ArrayAdapter<CharSequence> {
    
    /**
     * Both labels are read once from resources when the adapter is built.
     */
    private String ownInsuranceLabel, selfLabel;
    
    private InsuranceStatusAdapter(@NonNull Context context, @NonNull List<CharSequence> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        
        ownInsuranceLabel = context.getString(R.string.own_insurance);
        selfLabel = context.getString(R.string.self);
    }
    
    public static InsuranceStatusAdapter create(@NonNull Context context, @ArrayRes int insuranceStatusArrayId) {
        String[] insuranceStatuses = context.getResources().getStringArray(insuranceStatusArrayId);
    
        return new InsuranceStatusAdapter(context, Arrays.asList(insuranceStatuses));
    }
    
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates the custom layout only otherwise.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_insurance_status, parent, false);
    
        TextView insuranceStatusTextView = convertView.findViewById(R.id.insurance_status_text);
        insuranceStatusTextView.setText(getItem(position));
    
        View divider = convertView.findViewById(R.id.insurance_status_divider);
        // The last entry hides its divider: with 4 statuses, positions 0 to 2 show it and position
        // 3 does not.
        divider.setVisibility(position == getCount()-1? View.GONE : View.VISIBLE);
        
        return convertView;
    }
    
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View superView = super.getView(position, convertView, parent);
        
        CharSequence currentDisplayText = getItem(position);
        // The match is by exact text, so only an item equal to the own_insurance string is shown
        // as the self string, and only in the closed view.
        String displayText = currentDisplayText.toString().equals(ownInsuranceLabel)? selfLabel : currentDisplayText.toString();
    
        ((TextView) superView).setText(displayText);
        
        return superView;
    }
}
