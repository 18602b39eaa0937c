/*
 * Runs the add-card screen: it reads the card form, hands each version of the card to a
 * PaymentPresenter, and carries out what the presenter asks for through PaymentView. Number,
 * expiry and CVC edits are pushed to the presenter as complete Card objects. The cardholder name
 * reaches the presenter as an Rx text stream instead. Submitting only notifies the presenter. The
 * fragment talks to Stripe only when the presenter calls createToken back, and the presenter
 * receives the token result.
 */
package app.meta.student.ui.fragment.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.core.view.register.PaymentView;
import app.meta.student.presenter2.PaymentPresenter;
import app.meta.student.ui.fragment.base.ListenerFragment;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;

/**
 * Card entry. Every change of the card fields gives the presenter a new Card; on submit the
 * presenter asks for a Stripe token, and the presenter is the token callback.
 */
public final class AddPaymentMethodFragment extends ListenerFragment<PaymentPresenter> implements PaymentView {
    private EditText cardNumberEditText;
    private EditText expMonthEditText;
    private EditText expYearEditText;
    private EditText cvcEditText;
    private EditText cardholderNameEditText;
    private Button submitButton;

    public static AddPaymentMethodFragment newInstance() {
        return new AddPaymentMethodFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.payment_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_payment_method;
    }

    @Override
    protected PaymentPresenter createPresenter() {
        return PaymentPresenter.create();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
        // getView is not null here, because BaseFragment calls setupViews from onViewCreated.
        View root = getView();
        cardNumberEditText = root.findViewById(R.id.add_payment_card_number);
        expMonthEditText = root.findViewById(R.id.add_payment_exp_month);
        expYearEditText = root.findViewById(R.id.add_payment_exp_year);
        cvcEditText = root.findViewById(R.id.add_payment_cvc);
        cardholderNameEditText = root.findViewById(R.id.add_payment_cardholder_name);
        submitButton = root.findViewById(R.id.add_payment_submit_button);
        // The click carries no card data, so the presenter must work from the last Card it got
        // through onCardChanged.
        submitButton.setOnClickListener(v -> getPresenter().submitCard());
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // A single watcher is shared by all four fields, and every edit re-reads all of them, so
        // the presenter always gets a card built from every current value, not just the field that
        // changed.
        TextWatcher cardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onCardChanged(readCard());
            }
        };
        cardNumberEditText.addTextChangedListener(cardWatcher);
        expMonthEditText.addTextChangedListener(cardWatcher);
        expYearEditText.addTextChangedListener(cardWatcher);
        cvcEditText.addTextChangedListener(cardWatcher);
        // Typing in the name field fires none of the watchers, so the name inside the presenter's
        // last Card can be out of date until another card field changes.
        getPresenter().bindName(RxTextView.textChanges(cardholderNameEditText));
    }

    /**
     * Rebuilt from scratch on every call, so a Card handed out earlier never changes when the
     * fields change later.
     */
    private Card readCard() {
        Card card = new Card(cardNumberEditText.getText().toString(),
                parseNumber(expMonthEditText.getText().toString()),
                parseNumber(expYearEditText.getText().toString()),
                cvcEditText.getText().toString());
        // Only the name as it stood at this moment; createToken sets it again before tokenizing.
        card.setName(cardholderNameEditText.getText().toString());
        return card;
    }

    private static Integer parseNumber(String text) {
        // The isEmpty check matters because isDigitsOnly is true for an empty string. For example,
        // "07" gives 7, while "" and "7a" both give null, so Card gets no expiry value for them.
        return TextUtils.isDigitsOnly(text) && !text.isEmpty() ? Integer.valueOf(text) : null;
    }

    @Override
    public void showGooglePay() {
        // This screen has no Google Pay button; the card form stays.
    }

    @Override
    public void showLoading(boolean loading) {
        // Goes through the overridden setLoading below, so the submit button is switched as well
        // as the shared loading indicator.
        setLoading(loading);
    }

    /** Submit waits while a card is sent, and is open again when the presenter hides the loading (a decline). */
    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // A presenter call can arrive before setupViews has looked up the button, so a missing
        // button is skipped.
        if (submitButton != null) submitButton.setEnabled(!loading);
    }

    @Override
    public void createToken(Card card) {
        // The name is read again because edits to the name field alone never rebuild the Card.
        card.setName(cardholderNameEditText.getText().toString());
        // A new Stripe client is built for each request with the publishable key from string
        // resources, and the presenter is the callback that gets the token or the error.
        new Stripe(requireContext(), getString(R.string.stripe_publishable_key)).createToken(card, getPresenter());
    }

    @Override
    public void focusCardholderName() {
        cardholderNameEditText.requestFocus();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void showErrorMessage(String message) {
        // The same text goes both on the card-number field, as its error, and into a toast.
        cardNumberEditText.setError(message);
        showMessage(message);
    }

    @Override
    public void close() {
        Navigator.getInstance().popBackStack();
    }
}
