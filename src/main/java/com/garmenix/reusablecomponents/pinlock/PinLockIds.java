/*
 * Holds a flat table of public static final int view ids in one final class, with no methods. The
 * names are sorted by character code, so digits and uppercase letters come before the underscore,
 * as in listMode before list_item or text2 before textSpacerNoButtons. The literal values rise in
 * that same order, from 2131361801 up to 2131362778. Five of the fields, dot_1 to dot_4 and edit,
 * carry the names PinLayout looks up for its four dots and its EditText. Those five are blank
 * finals assigned in the static block at the end, not constant expressions.
 */
package com.garmenix.reusablecomponents.pinlock;

public final class PinLockIds {
    /**
     * The accessibility_custom_action group has thirty-two entries, 0 to 31. Because names sort as
     * text, _10 to _19 fall between _1 and _2, and the values follow that order rather than the
     * numeric suffix.
     */
    public static final int accessibility_action_clickable_span = 2131361801;
    public static final int accessibility_custom_action_0 = 2131361802;
    public static final int accessibility_custom_action_1 = 2131361803;
    public static final int accessibility_custom_action_10 = 2131361804;
    public static final int accessibility_custom_action_11 = 2131361805;
    public static final int accessibility_custom_action_12 = 2131361806;
    public static final int accessibility_custom_action_13 = 2131361807;
    public static final int accessibility_custom_action_14 = 2131361808;
    public static final int accessibility_custom_action_15 = 2131361809;
    public static final int accessibility_custom_action_16 = 2131361810;
    public static final int accessibility_custom_action_17 = 2131361811;
    public static final int accessibility_custom_action_18 = 2131361812;
    public static final int accessibility_custom_action_19 = 2131361813;
    public static final int accessibility_custom_action_2 = 2131361814;
    public static final int accessibility_custom_action_20 = 2131361815;
    public static final int accessibility_custom_action_21 = 2131361816;
    public static final int accessibility_custom_action_22 = 2131361817;
    public static final int accessibility_custom_action_23 = 2131361818;
    public static final int accessibility_custom_action_24 = 2131361819;
    public static final int accessibility_custom_action_25 = 2131361820;
    public static final int accessibility_custom_action_26 = 2131361821;
    public static final int accessibility_custom_action_27 = 2131361822;
    public static final int accessibility_custom_action_28 = 2131361823;
    public static final int accessibility_custom_action_29 = 2131361824;
    public static final int accessibility_custom_action_3 = 2131361825;
    public static final int accessibility_custom_action_30 = 2131361826;
    public static final int accessibility_custom_action_31 = 2131361827;
    public static final int accessibility_custom_action_4 = 2131361828;
    public static final int accessibility_custom_action_5 = 2131361829;
    public static final int accessibility_custom_action_6 = 2131361830;
    public static final int accessibility_custom_action_7 = 2131361831;
    public static final int accessibility_custom_action_8 = 2131361832;
    public static final int accessibility_custom_action_9 = 2131361833;
    /**
     * Values increase down the list but not always by one; action_text, for example, jumps by more
     * than one from the entry before it. Code should use each name as it stands rather than
     * compute one id from another.
     */
    public static final int action_bar = 2131361834;
    public static final int action_bar_activity_content = 2131361835;
    public static final int action_bar_container = 2131361836;
    public static final int action_bar_root = 2131361837;
    public static final int action_bar_spinner = 2131361838;
    public static final int action_bar_subtitle = 2131361839;
    public static final int action_bar_title = 2131361840;
    public static final int action_container = 2131361841;
    public static final int action_context_bar = 2131361842;
    public static final int action_divider = 2131361843;
    public static final int action_image = 2131361844;
    public static final int action_menu_divider = 2131361845;
    public static final int action_menu_presenter = 2131361846;
    public static final int action_mode_bar = 2131361847;
    public static final int action_mode_bar_stub = 2131361848;
    public static final int action_mode_close_button = 2131361849;
    public static final int action_text = 2131361852;
    public static final int actions = 2131361853;
    public static final int activity_chooser_view_content = 2131361854;
    public static final int add = 2131361855;
    /**
     * Uppercase letters sort before lowercase ones, which places alertTitle after add and before
     * async.
     */
    public static final int alertTitle = 2131361886;
    public static final int async = 2131361894;
    public static final int blocking = 2131361921;
    public static final int buttonPanel = 2131361935;
    public static final int checkbox = 2131362002;
    public static final int checked = 2131362003;
    public static final int chronometer = 2131362005;
    public static final int content = 2131362062;
    public static final int contentPanel = 2131362063;
    public static final int custom = 2131362082;
    public static final int customPanel = 2131362083;
    public static final int decor_content_parent = 2131362091;
    public static final int default_activity_button = 2131362092;
    /**
     * The five fields declared below without initializers take values 2131362109 to 2131362113,
     * which keeps them between dialog_button and edit_query in the rising order.
     */
    public static final int dialog_button = 2131362098;
    /**
     * The first dot.
     */
    public static final int dot_1;
    /**
     * The second dot.
     */
    public static final int dot_2;
    /**
     * The third dot.
     */
    public static final int dot_3;
    /**
     * The fourth dot.
     */
    public static final int dot_4;
    /**
     * The EditText used by custom Pin layout.
     */
    public static final int edit;
    /**
     * Initialized inline, so unlike edit above it is a compile-time constant that other classes
     * copy into their own code when compiled.
     */
    public static final int edit_query = 2131362129;
    public static final int expand_activities_button = 2131362165;
    public static final int expanded_menu = 2131362166;
    public static final int forever = 2131362204;
    public static final int fragment_container_view_tag = 2131362206;
    public static final int group_divider = 2131362217;
    public static final int home = 2131362229;
    public static final int icon = 2131362235;
    public static final int icon_group = 2131362237;
    public static final int image = 2131362242;
    public static final int info = 2131362265;
    public static final int italic = 2131362283;
    public static final int line1 = 2131362302;
    public static final int line3 = 2131362303;
    public static final int listMode = 2131362304;
    public static final int list_item = 2131362307;
    public static final int message = 2131362330;
    public static final int multiply = 2131362344;
    public static final int none = 2131362361;
    public static final int normal = 2131362362;
    public static final int notification_background = 2131362363;
    public static final int notification_main_column = 2131362364;
    public static final int notification_main_column_container = 2131362365;
    public static final int off = 2131362367;
    public static final int on = 2131362368;
    public static final int parentPanel = 2131362383;
    public static final int progress_circular = 2131362466;
    public static final int progress_horizontal = 2131362467;
    public static final int radio = 2131362541;
    public static final int right_icon = 2131362565;
    public static final int right_side = 2131362566;
    public static final int screen = 2131362575;
    public static final int scrollIndicatorDown = 2131362577;
    public static final int scrollIndicatorUp = 2131362578;
    public static final int scrollView = 2131362579;
    public static final int search_badge = 2131362582;
    public static final int search_bar = 2131362583;
    public static final int search_button = 2131362584;
    public static final int search_close_btn = 2131362585;
    public static final int search_edit_frame = 2131362586;
    public static final int search_go_btn = 2131362587;
    public static final int search_mag_icon = 2131362590;
    public static final int search_plate = 2131362591;
    public static final int search_src_text = 2131362592;
    public static final int search_voice_btn = 2131362593;
    public static final int select_dialog_listview = 2131362605;
    public static final int shortcut = 2131362637;
    public static final int spacer = 2131362650;
    public static final int split_action_bar = 2131362656;
    public static final int src_atop = 2131362660;
    public static final int src_in = 2131362661;
    public static final int src_over = 2131362662;
    public static final int submenuarrow = 2131362673;
    public static final int submit_area = 2131362674;
    public static final int tabMode = 2131362678;
    public static final int tag_accessibility_actions = 2131362680;
    public static final int tag_accessibility_clickable_spans = 2131362681;
    public static final int tag_accessibility_heading = 2131362682;
    public static final int tag_accessibility_pane_title = 2131362683;
    public static final int tag_screen_reader_focusable = 2131362684;
    public static final int tag_transition_group = 2131362685;
    public static final int tag_unhandled_key_event_manager = 2131362686;
    public static final int tag_unhandled_key_listeners = 2131362687;
    /**
     * text, text2 and the textSpacer names follow plain character order: the shorter prefix first,
     * then the digit, then the uppercase S.
     */
    public static final int text = 2131362689;
    public static final int text2 = 2131362690;
    public static final int textSpacerNoButtons = 2131362691;
    public static final int textSpacerNoTitle = 2131362692;
    public static final int time = 2131362699;
    public static final int title = 2131362701;
    public static final int titleDividerNoCustom = 2131362702;
    public static final int title_template = 2131362707;
    public static final int topPanel = 2131362724;
    public static final int unchecked = 2131362749;
    public static final int uniform = 2131362750;
    public static final int up = 2131362752;
    public static final int visible_removing_fragment_view_tag = 2131362772;
    /**
     * Last inline constant; every field above it has its value fixed at compile time.
     */
    public static final int wrap_content = 2131362778;

    static {
        // Each blank final must be assigned exactly once in this block, or compilation fails.
        // Because they are not constant expressions, these five cannot be used as switch case
        // labels, and other classes read them at run time after the class initializes.
        dot_1 = 2131362109;
        dot_2 = 2131362110;
        dot_3 = 2131362111;
        dot_4 = 2131362112;
        edit = 2131362113;
    }
}
