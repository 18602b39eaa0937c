/*
 * Fills one hotline row with its description and number, and picks an action icon from the
 * hotline's type string.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.Hotline;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class HotlineViewHolder extends BaseViewHolder<Hotline> {

    @BindView(R.id.img_action)
    ImageView imgAction;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_number)
    TextView txtNumber;

    public HotlineViewHolder(View itemView, ItemClickListener<Hotline> itemClickListener) {
        super(itemView, itemClickListener);
    }

    /**
     * Each bind sets all three views, so a recycled row never keeps the previous hotline's text or
     * icon.
     */
    @Override
    public void bindItem(Hotline data) {
        txtDesc.setText(data.getDescription());
        txtNumber.setText(data.getNumber());

        // The match is on exact, case-sensitive strings, so any other value, such as "Call" or
        // "sms", shows the warning icon. getType() must not be null, because switching on a null
        // String throws NullPointerException.
        switch (data.getType()) {
            case "text":
                imgAction.setImageResource(R.drawable.ic_chat);
                break;
            case "call":
                imgAction.setImageResource(R.drawable.ic_phone);
                break;
            case "url":
                imgAction.setImageResource(R.drawable.ic_website_link);
                break;
            case "mail":
                imgAction.setImageResource(R.drawable.ic_email);
                break;
            default:
                imgAction.setImageResource(R.drawable.ic_warning);
        }
    }
}
