/*
 * Connects CallQualityFragment's annotated fields and handlers to its inflated view tree. The
 * constructor looks up each required view by id and assigns the toolbar, prompt text, rating bar
 * and send button into the fragment. It also attaches click listeners and a text watcher that call
 * back into the fragment. Views that carry listeners are kept in private fields so unbind can
 * detach exactly those listeners and clear every reference. The constructor runs once against the
 * fragment's root view, and unbind may run once after it; a second unbind throws.
 */
package app.meta.student.ui.fragment.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.meta.student.R;
import app.meta.student.ui.customview.MetaRatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CallQualityFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the already-cleared flag.
     */
    private CallQualityFragment target;

    private View sendButtonView;

    private View downButtonView;

    private View midButtonView;

    private View upButtonView;

    private View selectDaysView;

    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher daysTextWatcher;

    public CallQualityFragment_ViewBinding(final CallQualityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, naming
        // the field in the message, so a layout mismatch fails at bind time and not later as a
        // null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rateTextView = Utils.findRequiredViewAsType(source, R.id.provider_rate_text, "field 'rateTextView'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.provider_rating_bar, "field 'ratingBar'", MetaRatingBar.class);
        View view;
        // The send button is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and kept raw for unbinding.
        view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClicked'");
        target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
        sendButtonView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
        // onSendButtonClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendButtonClicked();
            }
        });
        // The rating buttons have a handler but no fragment field, so the view is kept here only
        // so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.call_quality_down_button, "method 'onBadSelect'");
        downButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBadSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_quality_mid_button, "method 'onMidSelect'");
        midButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMidSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_quality_up_button, "method 'onGoodSelect'");
        upButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoodSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_days_text, "method 'handleDaysTextChange'");
        selectDaysView = view;
        // Only onTextChanged forwards, passing the full current text; the before and after
        // callbacks do nothing.
        daysTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleDaysTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(daysTextWatcher);
    }

    @Override
    public void unbind() {
        CallQualityFragment target = this.target;
        // After a first unbind the view fields are null, so a repeat call stops here with an
        // exception instead of failing on them.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind take the exception branch.
            this.target = null;
            target.toolbar = null;
            target.rateTextView = null;
            target.ratingBar = null;
            target.sendButton = null;

            // Listeners are removed from the views, not only dropped from the fields, because the
            // anonymous listeners capture the fragment and a view that outlives the binding would
            // keep it reachable.
            this.sendButtonView.setOnClickListener(null);
            this.sendButtonView = null;
            this.downButtonView.setOnClickListener(null);
            this.downButtonView = null;
            this.midButtonView.setOnClickListener(null);
            this.midButtonView = null;
            this.upButtonView.setOnClickListener(null);
            this.upButtonView = null;
            ((TextView) this.selectDaysView).removeTextChangedListener(daysTextWatcher);
            // The watcher is detached before its reference is cleared, since the removal call
            // above needs that same object.
            daysTextWatcher = null;
            this.selectDaysView = null;
        }
    }
}
