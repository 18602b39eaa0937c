/*
 * Fills a flexbox layout with chips, each a TextView inflated from the chip layout and appended in
 * call order. Titles already shown are kept in addedChips, so each distinct title appears once
 * across addChip and addChips calls. Nothing removes titles from that list.
 */
package app.meta.student.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.util.CollectionUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public final class MetaChipLayout extends FlexboxLayout {

    private List<String> addedChips = new ArrayList<>();

    public MetaChipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaChipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addChip(String chipTitle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // addChip skips null and empty titles as well as duplicates; addChips checks only for
        // duplicates.
        if (!TextUtils.isEmpty(chipTitle) && !addedChips.contains(chipTitle)) {
            addedChips.add(chipTitle);

            // Inflating against this parent without attaching gives the chip flexbox layout
            // params; addView then attaches it once.
            TextView textView = (TextView) inflater.inflate(R.layout.chip_textview, this, false);
            textView.setText(chipTitle);

            addView(textView);
        }

    }

    public void addChips(List<String> chipTitles) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // An empty list adds nothing.
        if (!CollectionUtils.isEmpty(chipTitles)) {
            for (String title : chipTitles) {
                if (addedChips.contains(title)) {
                    continue;
                }

                addedChips.add(title);

                TextView textView = (TextView) inflater.inflate(R.layout.chip_textview, this, false);
                textView.setText(title);

                addView(textView);
            }
        }
    }
}
