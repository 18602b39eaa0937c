/*
 * Shows a filter form made of a name field, switches and rows of selected meta data, and relays
 * what the user does to a SpecialFilterPresenter2. The presenter answers through the FilterView
 * methods, which either update these views or pass the change on to the parent fragment through
 * parentFilter and filterListener. Those two references are taken in onAttach and cleared in
 * onDetach, so every forwarding method checks them for null. addMetaDataView appends rows at
 * runtime, chaining each one under the previous row's divider through lastDividerId, so the first
 * call must pass followsAnother as false. The current location switch's listener is attached in
 * onViewCreated and is detached while its state is set in code, so those changes are not reported
 * back.
 */
package app.meta.student.ui.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.contract.BasicFilterParentListener;
import app.meta.student.contract.FilterListener;
import app.meta.student.contract.FilterScreen;
import app.meta.student.contract.FilterSelectionListener;
import app.meta.student.core.Navigator;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.presenter.view.filter.FilterView;
import app.meta.student.search.SpecialFilterPresenter2;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for the presenter that createPresenter builds, and also acts as its own
 * checked-change listener, which is registered only on the current location switch.
 */
public final class FilterGenericFragment extends KeyboardFragment<SpecialFilterPresenter2> implements FilterView,
        FilterSelectionListener, FilterScreen, CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onAttach only when the parent fragment implements BasicFilterParentListener, and
     * reset to null in onDetach, so each use checks it first.
     */
    private BasicFilterParentListener parentFilter;
    /**
     * Set in onAttach only when the parent fragment implements FilterListener. While it is null,
     * the methods that forward to it return at once and the call is dropped.
     */
    private FilterListener filterListener;
    @BindView(R.id.filter_name_edit_text)
    EditText nameEditText;
    @BindView(R.id.filter_only_my_insurance_switch)
    Switch onlyMyInsuranceSwitch;
    @BindView(R.id.filter_change_address_switch)
    Switch currentLocationSwitch;
    @BindView(R.id.filter_location_value_text_view)
    TextView locationValueText;
    @BindView(R.id.filter_therapy_style_selection)
    TextView therapyStyleSelectionText;
    @BindView(R.id.filter_faith_selection)
    TextView faithSelectionText;
    @BindView(R.id.filter_therapy_style_divider_view)
    View therapyStyleDividerView;
    @BindView(R.id.filter_gender_selection)
    TextView genderSelectionText;
    @BindView(R.id.filter_language_selection)
    TextView languageSelectionText;
    @BindView(R.id.filter_therapy_style_text)
    TextView filterTherapyStyleText;
    @BindView(R.id.filter_gender_text)
    TextView filterGenderText;
    @BindView(R.id.filter_faith_text)
    TextView filterFaithText;
    @BindView(R.id.filter_add_insurance_text)
    TextView addInsuranceText;
    @BindView(R.id.filter_language_text)
    TextView filterLanguageText;
    @BindView(R.id.filter_only_institution_program_provider_switch)
    Switch onlyInstitutionProviderSwitch;
    @BindView(R.id.filter_online_switch)
    Switch onlineSwitch;
    @BindView(R.id.filter_therapy_style_expand_image)
    ImageView imgExpandTherapyStyles;
    @BindView(R.id.filter_faith_expand_image)
    ImageView imgExpandFaiths;
    @BindView(R.id.filter_gender_expand_image)
    ImageView imgExpandGenders;
    @BindView(R.id.filter_language_expand_image)
    ImageView imgExpandLanguages;
    /**
     * Holds only the value TextViews created by addMetaDataView, not their labels, icons or
     * dividers. Entries are added here and never removed, so clearMetaDataViews reaches every
     * value view added so far.
     */
    private List<TextView> metaDataViews = new ArrayList<>();
    /**
     * addMetaDataView adds its views to this layout and rewrites its constraints.
     */
    @BindView(R.id.filter_constraint_layout)
    ConstraintLayout rootView;
    /**
     * ID of the divider of the most recently added meta data block, which the next block with
     * followsAnother set hangs under. It stays 0 until the first block is added.
     */
    private int lastDividerId;

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_generic;
    }

    @Override
    protected SpecialFilterPresenter2 createPresenter() {
        return SpecialFilterPresenter2.newInstance();
    }

    @OnClick(R.id.filter_add_insurance_text)
    void onAddInsuranceTextClicked() {
        // Tapping the add-insurance text only asks the presenter to refresh; this handler opens no
        // screen itself.
        getPresenter().refresh();
    }

    /**
     * Returning true consumes every touch, so touching the switch never flips it by itself. Only
     * ACTION_UP notifies the presenter, and the switch changes state only through
     * toggleOnlyMyInsurance or setOnlyMyInsuranceChecked.
     */
    @OnTouch(R.id.filter_only_my_insurance_switch)
    boolean onlyMyInsuranceOnTouch(Switch s, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            getPresenter().onOpenFilters();
        }
        return true;
    }

    /**
     * Fires on each edit, including text set by showNameQuery, and passes the whole current text
     * to the presenter rather than only the change.
     */
    @OnTextChanged(R.id.filter_name_edit_text)
    public void onProviderNameChanged(CharSequence name) {
        getPresenter().setSearchText(name.toString());
    }

    /**
     * ButterKnife fires this for every checked change, including toggle() and setChecked from the
     * presenter's own calls, so the presenter also hears its own updates. The current location
     * switch avoids this by detaching its listener.
     */
    @OnCheckedChanged(R.id.filter_only_my_insurance_switch)
    public void onOnlyMyInsuranceCheckChanged(boolean isChecked) {
        getPresenter().setFiltersEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.filter_online_switch)
    public void onOnlineFilterChanged(boolean isChecked) {
        // Also fires when setOnlineChecked sets the switch in code.
        getPresenter().setAllowAny(isChecked);
    }

    @OnCheckedChanged(R.id.filter_only_institution_program_provider_switch)
    public void onOnlyInstituteProgramProviderFilterChanged(boolean isOnlyInstitution) {
        // Also fires when setOnlyInstitutionProvidersChecked sets the switch in code.
        getPresenter().setShowPrice(isOnlyInstitution);
    }

    @OnClick(R.id.filter_therapy_style_selection)
    public void onTherapyStyleGroupSelected() {
        // Each of the four selection texts asks the presenter for the hint of its own group;
        // nothing is opened directly here.
        getPresenter().showTherapyStyleHint();
    }

    @OnClick(R.id.filter_faith_selection)
    public void onFaithGroupSelected() {
        getPresenter().showFaithHint();
    }

    @OnClick(R.id.filter_gender_selection)
    public void onGenderGroupSelected() {
        getPresenter().showGenderHint();
    }

    @OnClick(R.id.filter_language_selection)
    public void onLanguageGroupSelected() {
        getPresenter().showLanguageHint();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each listener is assigned independently, so a parent that implements both interfaces
        // fills both fields, and a parent that implements neither leaves both null.
        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof BasicFilterParentListener) {
            this.parentFilter = (BasicFilterParentListener) parentFragment;
        }

        if (parentFragment instanceof FilterListener) {
            this.filterListener = (FilterListener) parentFragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here by hand rather than by annotation so that setCurrentLocationChecked can
        // remove it and put it back.
        currentLocationSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        int id = view.getId();
        // Only the current location switch is registered with this listener, but the ID is checked
        // so that any other source is ignored.
        if (id == R.id.filter_change_address_switch) {
            getPresenter().setSearchVisible(checked);
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onDetach() {
        // Clearing the parent references means a detached fragment forwards nothing and keeps no
        // hold on its parent.
        super.onDetach();
        parentFilter = null;
        filterListener = null;
    }

    @Override
    public void showParent(@ParentFilter String clazz) {
        // When no parent implements BasicFilterParentListener, the change is dropped without any
        // error.
        if (parentFilter != null) {
            parentFilter.onParentFilterChanged(clazz);
        }
    }

    @Override
    public void clearMetaDataViews() {
        // Blanks and hides the value view of every added block; the labels, expand icons, dividers
        // and touch areas stay in the layout and keep taking clicks.
        for (TextView metaDataView : metaDataViews) {
            metaDataView.setText("");
            metaDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLocation(String text) {
        locationValueText.setText(text);
    }

    @Override
    public void showTherapyStyles(String text) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the selection line
        // instead of showing an empty row.
        if (TextUtils.isEmpty(text)) {
            therapyStyleSelectionText.setVisibility(View.GONE);
        } else {
            therapyStyleSelectionText.setVisibility(View.VISIBLE);
            therapyStyleSelectionText.setText(text);

        }
    }

    @Override
    public void setMetaDataFilter(MetaDataType type, String metaData) {
        if (parentFilter != null) {
            parentFilter.onFilterSelected(type, metaData);
        }
    }

    @Override
    public void setExpanded(boolean enabled) {
        if (filterListener == null) {
            return;
        }
        filterListener.onExpandedChanged(enabled);
    }

    @Override
    public void toggleOnlyMyInsurance() {
        onlyMyInsuranceSwitch.toggle();
    }

    @Override
    public void setTherapyStylesEnabled(boolean enabled) {
        // When enabled, only the expand icon and the colours are restored; the selection text and
        // its visibility stay as they were until showTherapyStyles sets them. When disabled, an
        // empty-state message is forced visible and the icon is hidden. The faith, gender and
        // language setters below follow the same pattern. Colours come from the application
        // instance, so they do not depend on this fragment being attached.
        if (enabled) {
            imgExpandTherapyStyles.setVisibility(View.VISIBLE);
            filterTherapyStyleText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
            therapyStyleSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
        } else {
            therapyStyleSelectionText.setText(R.string.msg_filter_empty_therapy_styles);
            therapyStyleSelectionText.setVisibility(View.VISIBLE);
            imgExpandTherapyStyles.setVisibility(View.GONE);
            filterTherapyStyleText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
            therapyStyleSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
        }
    }

    @Override
    public void setFaithsEnabled(boolean enabled) {
        if (enabled) {
            imgExpandFaiths.setVisibility(View.VISIBLE);
            filterFaithText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
            faithSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
        } else {
            faithSelectionText.setText(R.string.msg_filter_empty_faiths);
            faithSelectionText.setVisibility(View.VISIBLE);
            imgExpandFaiths.setVisibility(View.GONE);
            filterFaithText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
            faithSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
        }
    }

    @Override
    public void hideTherapyStyleSelection() {
        // Hides both the selection text and the expand icon; a later setTherapyStylesEnabled(true)
        // brings back only the icon.
        therapyStyleSelectionText.setVisibility(View.GONE);
        imgExpandTherapyStyles.setVisibility(View.GONE);
    }

    @Override
    public void hideFaithSelection() {
        faithSelectionText.setVisibility(View.GONE);
        imgExpandFaiths.setVisibility(View.GONE);
    }

    @Override
    public void setGendersEnabled(boolean enabled) {
        if (enabled) {
            imgExpandGenders.setVisibility(View.VISIBLE);
            filterGenderText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
            genderSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
        } else {
            genderSelectionText.setText(R.string.msg_filter_empty_genders);
            genderSelectionText.setVisibility(View.VISIBLE);
            imgExpandGenders.setVisibility(View.GONE);
            filterGenderText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
            genderSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
        }
    }

    @Override
    public void hideGenderSelection() {
        genderSelectionText.setVisibility(View.GONE);
        imgExpandGenders.setVisibility(View.GONE);
    }

    @Override
    public void showGender(String gender) {
        // An empty or null gender hides the line, as in showTherapyStyles.
        if (TextUtils.isEmpty(gender)) {
            genderSelectionText.setVisibility(View.GONE);
        } else {
            genderSelectionText.setVisibility(View.VISIBLE);
            genderSelectionText.setText(gender);
        }
    }

    @Override
    public void setLanguagesEnabled(boolean enabled) {
        if (enabled) {
            imgExpandLanguages.setVisibility(View.VISIBLE);
            filterLanguageText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
            languageSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.text_color));
        } else {
            languageSelectionText.setText(R.string.msg_filter_empty_languages);
            languageSelectionText.setVisibility(View.VISIBLE);
            imgExpandLanguages.setVisibility(View.GONE);
            filterLanguageText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
            languageSelectionText.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_dark_grey));
        }
    }

    @Override
    public void hideLanguageSelection() {
        languageSelectionText.setVisibility(View.GONE);
        imgExpandLanguages.setVisibility(View.GONE);
    }

    @Override
    public void showLanguages(String languageNames) {
        if (TextUtils.isEmpty(languageNames)) {
            languageSelectionText.setVisibility(View.GONE);
        } else {
            languageSelectionText.setVisibility(View.VISIBLE);
            languageSelectionText.setText(languageNames);
        }
    }

    @Override
    public void addMetaDataView(MetaDataType type, String data, boolean followsAnother) {
        Context context = getContext();
        // When the fragment has no context, nothing is added and lastDividerId keeps its old
        // value, so the next chained block hangs under the last block that was actually added.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with attachToRoot false gives layout params from rootView without adding the
        // view; it is added by hand once its ID is set.
        TextView txtMetaDataType = (TextView) inflater.inflate(R.layout.text_meta_data_type, rootView, false);
        txtMetaDataType.setText(type.getType());
        // Each view needs its own generated ID because ConstraintSet refers to views only by ID.
        txtMetaDataType.setId(View.generateViewId());
        rootView.addView(txtMetaDataType);

        TextView txtMetaData = (TextView) inflater.inflate(R.layout.text_selected_meta_data, rootView, false);
        txtMetaData.setText(data);
        txtMetaData.setId(View.generateViewId());
        rootView.addView(txtMetaData);
        // Only the value view is tracked, which is why clearMetaDataViews cannot reach the label
        // or icon.
        metaDataViews.add(txtMetaData);

        ImageView imgExpand = (ImageView) inflater.inflate(R.layout.image_expand_filter, rootView, false);
        imgExpand.setId(View.generateViewId());
        rootView.addView(imgExpand);

        View filterDividerView = inflater.inflate(R.layout.view_filter_divider, rootView, false);
        filterDividerView.setId(View.generateViewId());
        rootView.addView(filterDividerView);

        View touchAreaView = new View(context);
        touchAreaView.setId(View.generateViewId());
        // Full width with height 0; its real height comes from the top and bottom constraints set
        // below, spanning the whole block.
        touchAreaView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        rootView.addView(touchAreaView);

        ConstraintSet setMetaDataDisplayLayoutConstraint = new ConstraintSet();
        // Cloning copies the current constraints of every child, so blocks added earlier keep
        // their places when applyTo runs.
        setMetaDataDisplayLayoutConstraint.clone(rootView);

        // The first block hangs under the therapy style divider; each later one (followsAnother)
        // hangs under lastDividerId, the divider of the previous block.
        if (!followsAnother) {
            setMetaDataDisplayLayoutConstraint.connect(txtMetaDataType.getId(), ConstraintSet.TOP, therapyStyleDividerView.getId(), ConstraintSet.BOTTOM);
        } else {
            setMetaDataDisplayLayoutConstraint.connect(txtMetaDataType.getId(), ConstraintSet.TOP, lastDividerId, ConstraintSet.BOTTOM);
        }
        // Places the value view between the label's start edge and the expand icon, directly under
        // the label, with the icon spanning vertically from the label's top to the value's bottom.
        setMetaDataDisplayLayoutConstraint.connect(txtMetaData.getId(), ConstraintSet.END, imgExpand.getId(), ConstraintSet.START);
        setMetaDataDisplayLayoutConstraint.connect(txtMetaData.getId(), ConstraintSet.START, txtMetaDataType.getId(), ConstraintSet.START);
        setMetaDataDisplayLayoutConstraint.connect(txtMetaData.getId(), ConstraintSet.TOP, txtMetaDataType.getId(), ConstraintSet.BOTTOM);
        setMetaDataDisplayLayoutConstraint.connect(imgExpand.getId(), ConstraintSet.BOTTOM, txtMetaData.getId(), ConstraintSet.BOTTOM);
        setMetaDataDisplayLayoutConstraint.connect(imgExpand.getId(), ConstraintSet.TOP, txtMetaDataType.getId(), ConstraintSet.TOP);
        // The divider sits under the value. If the value is hidden as GONE below, ConstraintLayout
        // collapses it, so the divider ends up close under the label.
        setMetaDataDisplayLayoutConstraint.connect(filterDividerView.getId(), ConstraintSet.TOP, txtMetaData.getId(), ConstraintSet.BOTTOM);
        // Each call moves the insurance switch under the newest divider. With two blocks, for
        // example, the first is hung under the therapy style divider and sets D1, and the second
        // hangs under D1 and moves the switch under its own divider D2.
        setMetaDataDisplayLayoutConstraint.connect(onlyMyInsuranceSwitch.getId(), ConstraintSet.TOP, filterDividerView.getId(), ConstraintSet.BOTTOM);
        // The invisible touch area covers the block from the top of the label to the bottom of the
        // divider, so a tap anywhere on the row selects it.
        setMetaDataDisplayLayoutConstraint.connect(touchAreaView.getId(), ConstraintSet.TOP, txtMetaDataType.getId(), ConstraintSet.TOP);
        setMetaDataDisplayLayoutConstraint.connect(touchAreaView.getId(), ConstraintSet.BOTTOM, filterDividerView.getId(), ConstraintSet.BOTTOM);

        // The next meta data block is anchored below this divider
        lastDividerId = filterDividerView.getId();

        // Constraints only take effect when applied; lastDividerId is already updated for the next
        // call.
        setMetaDataDisplayLayoutConstraint.applyTo(rootView);

        // Hidden only after the constraints are applied; the view stays in the layout and in
        // metaDataViews.
        if (TextUtils.isEmpty(data)) {
            txtMetaData.setVisibility(View.GONE);
        }

        // The click passes the type and type.getType(), not the data shown in this block.
        touchAreaView.setOnClickListener(view -> getPresenter().onMetaDataSelected(type, type.getType()));
    }

    @Override
    public void setAddInsuranceVisible(boolean isInsuranceAdded) {
        // True shows the add-insurance text and false removes it from the layout as GONE.
        addInsuranceText.setVisibility(isInsuranceAdded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddress(String address) {
        // The address is passed straight to the presenter as its pending query; no view changes
        // here.
        getPresenter().setPendingQuery(address);
    }

    @Override
    public void onPickAddress() {
        getPresenter().refreshSummaries();
    }

    @Override
    public void showAddInsurance() {
        // Opens the add-insurance screen through the Navigator singleton rather than through the
        // presenter.
        Navigator.getInstance().showAddInsuranceInfoAsFilter();
    }

    @Override
    public void setMultiSelect(boolean canShowPrice) {
        // As with the other forwarding methods, the value is dropped when the parent does not
        // implement FilterListener.
        if (filterListener == null) {
            return;
        }
        filterListener.onSelectedChanged(canShowPrice);
    }

    @Override
    public void setDirty(boolean nonOnlineVisible) {
        if (filterListener == null) {
            return;
        }
        // Passes the flag to the parent's onCheckedChanged without changing it.
        filterListener.onCheckedChanged(nonOnlineVisible);
    }

    @Override
    public void onClearAddress() {
        getPresenter().reset();
    }

    @Override
    public void setOnlineChecked(boolean isOnline) {
        // Goes through setChecked, so onOnlineFilterChanged fires and sends the value back to the
        // presenter.
        onlineSwitch.setChecked(isOnline);
    }

    @Override
    public void setOnlyInstitutionProvidersChecked(boolean visibility) {
        // Goes through setChecked, so the institution switch handler also fires and calls
        // setShowPrice.
        onlyInstitutionProviderSwitch.setChecked(visibility);
    }

    @Override
    public void onRefresh() {
        getPresenter().resetBadge();
    }

    @Override
    public void setClearVisible(boolean enabled) {
        if (filterListener == null) {
            return;
        }
        filterListener.onPrimaryChanged(enabled);
    }

    @Override
    public void setHighlighted(boolean onlyMyInsurance) {
        if (filterListener == null) {
            return;
        }
        filterListener.onActiveChanged(onlyMyInsurance);
    }

    @Override
    public void showFaiths(String faithNames) {
        // An empty or null list of names hides the line, as in the other show methods.
        if (TextUtils.isEmpty(faithNames)) {
            faithSelectionText.setVisibility(View.GONE);
        } else {
            faithSelectionText.setVisibility(View.VISIBLE);
            faithSelectionText.setText(faithNames);
        }
    }

    @Override
    public void setOnlyMyInsuranceChecked(boolean onlyMyInsurance) {
        // Setting the same state as the current one fires no change; a different state calls
        // setFiltersEnabled on the presenter.
        onlyMyInsuranceSwitch.setChecked(onlyMyInsurance);
    }

    @Override
    public void setCurrentLocationChecked(boolean checked) {
        // Detach the listener so a programmatic change is not reported back
        currentLocationSwitch.setOnCheckedChangeListener(null);
        // Runs while no listener is set, so setSearchVisible is not called.
        currentLocationSwitch.setChecked(checked);
        currentLocationSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void showName(String name) {
        if (filterListener == null) {
            return;
        }
        // The name goes to the parent fragment, not into the text field; showNameQuery fills the
        // field.
        filterListener.onQueryChanged(name);
    }

    @Override
    public void showNameQuery(String name) {
        // Setting the text here triggers onProviderNameChanged, which sends the same text back to
        // the presenter.
        nameEditText.setText(name);
    }

    @Override
    public void showResetConfirmation(boolean forceReset) throws IllegalStateException {
        // A dialog cannot be built without a context, so a call after detach throws instead of
        // failing silently.
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }

        MetaDialogBuilder builder = new MetaDialogBuilder(context);
        builder.setTitleRes(R.string.title_reset_filter_confirmation);
        builder.setMessageRes(R.string.msg_reset_filter_confirmation);
        // Both buttons pass the forceReset value captured when the dialog was built: OK applies
        // the changes and Cancel hides the badge.
        builder.setPositiveButton(R.string.ok, (dialogInterface, button) -> getPresenter().applyChanges(forceReset));
        builder.setNegativeButton(R.string.cancel, (dialogInterface, button) -> getPresenter().setBadgeHidden(forceReset));
        builder.show();
    }
}
