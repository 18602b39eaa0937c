/*
 * Spinner adapter built from a text array resource through create, in which the closed spinner
 * shows the select_one label whenever the first entry is selected.
 */
package app.meta.student.adapter;

import android.content.Context;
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

public final class SelectOneSpinnerAdapter extends ArrayAdapter<CharSequence> {
    
    private String selectOneLabel;
    
    private SelectOneSpinnerAdapter(@NonNull Context context, @NonNull List<CharSequence> items) {
        super(context, R.layout.meta_spinner_item, items);
        
        selectOneLabel = context.getString(R.string.select_one);
    }
    
    public static SelectOneSpinnerAdapter create(@NonNull Context context, @ArrayRes int itemsArrayId) {
        // getTextArray keeps any styling in the resource strings, unlike getStringArray.
        CharSequence[] items = context.getResources().getTextArray(itemsArrayId);
        
        return new SelectOneSpinnerAdapter(context, Arrays.asList(items));
    }
    
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter fills the row's TextView first, and its text is then overwritten below.
        View superView = super.getView(position, convertView, parent);
    
        CharSequence currentDisplayText = getItem(position);
        // Position 0 reads as the select_one string only in the closed view; the drop-down is not
        // overridden, so it still shows the first array entry.
        CharSequence displayText = position == 0? selectOneLabel : currentDisplayText;
        
        ((TextView) superView).setText(displayText);
        
        return superView;
    }
}
