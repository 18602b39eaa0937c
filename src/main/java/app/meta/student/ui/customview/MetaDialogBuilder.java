/*
 * Builds AlertDialogs whose title and message live in a custom inflated content view instead of
 * the platform's own fields. The setTitle and setMessage overrides redirect into that view, so
 * callers keep the standard builder API. Buttons are restyled in show, because they exist only
 * once the dialog is created. The negative button can take a color resource that must be set
 * before show.
 */
package app.meta.student.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.meta.student.R;

import androidx.core.content.ContextCompat;

public final class MetaDialogBuilder extends AlertDialog.Builder {

    private TextView titleView;
    private TextView messageView;

    /**
     * -1 means keep the themed color; any other value is used as a color resource id when the
     * dialog is shown.
     */
    private int negativeButtonColor = -1;

    public MetaDialogBuilder(Context context) {
        super(context, R.style.AlertDialogStyle);
        initViews(context);
    }

    public MetaDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        // Inflated with a null parent because the builder has none yet; the dialog hosts the view
        // through setView.
        View contentLayout = LayoutInflater.from(context).inflate(R.layout.layout_meta_dialog, null);
        // Both views are found once here, and every title and message setter writes into them.
        titleView = contentLayout.findViewById(R.id.title);
        messageView = contentLayout.findViewById(R.id.message);

        setView(contentLayout);
    }

    private void styleButton(Button button, int color) {
        if (button == null) {
            return;
        }

        // getDimension already returns pixels, so the pixel unit keeps the size from being scaled
        // a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_m));
        button.setAllCaps(false);

        // -1 keeps the button's themed text color
        if (-1 != color) {
            button.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * GONE removes the title from layout entirely, so it leaves no empty space.
     */
    public MetaDialogBuilder hideTitle() {
        titleView.setVisibility(View.GONE);

        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int resId) {
        return setMessageRes(resId);
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }

    @Override
    public AlertDialog.Builder setTitle(int resId) {
        return setTitleRes(resId);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return setTitleText(title);
    }

    @Override
    public AlertDialog show() {
        // getButton returns null for a button that was never set, which styleButton skips.
        AlertDialog dialog = super.show();

        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), -1);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeButtonColor);

        return dialog;
    }

    public MetaDialogBuilder setMessageRes(int resId) {
        messageView.setText(getContext().getText(resId));

        return this;
    }

    public MetaDialogBuilder setMessageText(CharSequence message) {
        messageView.setText(message);

        return this;
    }

    /**
     * bottom is a dimension resource id, converted to pixels here; the other three paddings are
     * kept as they are.
     */
    public MetaDialogBuilder setMessageBottomPadding(int bottom) {
        messageView.setPadding(messageView.getPaddingLeft(), messageView.getPaddingTop(),
                messageView.getPaddingRight(), getContext().getResources().getDimensionPixelSize(bottom));
        return this;
    }

    public MetaDialogBuilder setNegativeButtonColor(int negativeButtonColor) {
        this.negativeButtonColor = negativeButtonColor;
        return this;
    }

    public MetaDialogBuilder setTitleRes(int resId) {
        titleView.setText(getContext().getText(resId));

        return this;
    }

    public MetaDialogBuilder setTitleText(CharSequence title) {
        titleView.setText(title);

        return this;
    }

}
