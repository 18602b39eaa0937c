/*
 * Integer id constants. Of these, PdfPageAdapter reads pdf_view and pdf_progress_bar through
 * findViewById, and PdfViewerFragment reads pdf_viewer_recycler_view.
 */
package app.pdf.viewer;

public final class ResourceIds {
    public static final int CropOverlayView = 2131361794;

    public static final int CropProgressBar = 2131361795;

    public static final int ImageView_image = 2131361797;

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

    public static final int alertTitle = 2131361886;

    public static final int async = 2131361894;

    public static final int auto = 2131361896;

    public static final int blocking = 2131361921;

    public static final int bottom = 2131361922;

    public static final int buttonPanel = 2131361935;

    public static final int cancel_button = 2131361955;

    public static final int center = 2131361957;

    public static final int centerCrop = 2131361958;

    public static final int centerInside = 2131361959;

    public static final int checkbox = 2131362002;

    public static final int checked = 2131362003;

    public static final int chronometer = 2131362005;

    public static final int container = 2131362061;

    public static final int content = 2131362062;

    public static final int contentPanel = 2131362063;

    public static final int coordinator = 2131362066;

    public static final int cropImageView = 2131362074;

    public static final int crop_image_menu_crop = 2131362075;

    public static final int crop_image_menu_flip = 2131362076;

    public static final int crop_image_menu_flip_horizontally = 2131362077;

    public static final int crop_image_menu_flip_vertically = 2131362078;

    public static final int crop_image_menu_rotate_left = 2131362079;

    public static final int crop_image_menu_rotate_right = 2131362080;

    public static final int custom = 2131362082;

    public static final int customPanel = 2131362083;

    public static final int decor_content_parent = 2131362091;

    public static final int default_activity_button = 2131362092;

    public static final int design_bottom_sheet = 2131362093;

    public static final int design_menu_item_action_area = 2131362094;

    public static final int design_menu_item_action_area_stub = 2131362095;

    public static final int design_menu_item_text = 2131362096;

    public static final int design_navigation_view = 2131362097;

    public static final int dialog_button = 2131362098;

    public static final int edit_query = 2131362129;

    public static final int end = 2131362133;

    public static final int expand_activities_button = 2131362165;

    public static final int expanded_menu = 2131362166;

    public static final int fill = 2131362171;

    public static final int filled = 2131362174;

    public static final int fitCenter = 2131362200;

    public static final int fixed = 2131362201;

    public static final int forever = 2131362204;

    public static final int fragment_container = 2131362205;

    public static final int ghost_view = 2131362214;

    public static final int group_divider = 2131362217;

    public static final int home = 2131362229;

    public static final int icon = 2131362235;

    public static final int icon_group = 2131362237;

    public static final int image = 2131362242;

    public static final int info = 2131362265;

    public static final int italic = 2131362283;

    public static final int item_touch_helper_previous_elevation = 2131362284;

    public static final int labeled = 2131362287;

    public static final int largeLabel = 2131362289;

    public static final int left = 2131362291;

    public static final int line1 = 2131362302;

    public static final int line3 = 2131362303;

    public static final int listMode = 2131362304;

    public static final int list_item = 2131362307;

    public static final int masked = 2131362322;

    public static final int message = 2131362330;

    public static final int mini = 2131362341;

    public static final int mtrl_child_content_container = 2131362342;

    public static final int mtrl_internal_children_alpha_tag = 2131362343;

    public static final int multiply = 2131362344;

    public static final int navigation_header_container = 2131362352;

    public static final int none = 2131362361;

    public static final int normal = 2131362362;

    public static final int notification_background = 2131362363;

    public static final int notification_main_column = 2131362364;

    public static final int notification_main_column_container = 2131362365;

    public static final int off = 2131362367;

    public static final int on = 2131362368;

    public static final int onTouch = 2131362369;

    public static final int outline = 2131362378;

    public static final int oval = 2131362379;

    public static final int parallax = 2131362381;

    public static final int parentPanel = 2131362383;

    public static final int parent_matrix = 2131362384;

    /**
     * PdfPageAdapter.PageViewHolder finds its spinner with this id; the spinner is shown while a
     * page is rendering.
     */
    public static final int pdf_progress_bar = 2131362404;

    /**
     * PdfPageAdapter.PageViewHolder finds its ImageView with this id; the ImageView receives the
     * rendered page bitmap.
     */
    public static final int pdf_view = 2131362405;

    /**
     * PdfViewerFragment looks up the page list with this id, both in showPdf and in
     * releaseRenderer.
     */
    public static final int pdf_viewer_recycler_view = 2131362406;

    public static final int pin = 2131362417;

    public static final int progress_circular = 2131362466;

    public static final int progress_horizontal = 2131362467;

    public static final int radio = 2131362541;

    public static final int rectangle = 2131362542;

    public static final int right = 2131362564;

    public static final int right_icon = 2131362565;

    public static final int right_side = 2131362566;

    public static final int save_non_transition_alpha = 2131362573;

    public static final int screen = 2131362575;

    public static final int scrollIndicatorDown = 2131362577;

    public static final int scrollIndicatorUp = 2131362578;

    public static final int scrollView = 2131362579;

    public static final int scrollable = 2131362580;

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

    public static final int selected = 2131362607;

    public static final int shortcut = 2131362637;

    public static final int smallLabel = 2131362642;

    public static final int snackbar_action = 2131362643;

    public static final int snackbar_text = 2131362644;

    public static final int spacer = 2131362650;

    public static final int split_action_bar = 2131362656;

    public static final int src_atop = 2131362660;

    public static final int src_in = 2131362661;

    public static final int src_over = 2131362662;

    public static final int start = 2131362670;

    public static final int stretch = 2131362672;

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

    public static final int text = 2131362689;

    public static final int text2 = 2131362690;

    public static final int textSpacerNoButtons = 2131362691;

    public static final int textSpacerNoTitle = 2131362692;

    public static final int textinput_counter = 2131362695;

    public static final int textinput_error = 2131362696;

    public static final int textinput_helper_text = 2131362697;

    public static final int time = 2131362699;

    public static final int title = 2131362701;

    public static final int titleDividerNoCustom = 2131362702;

    public static final int title_template = 2131362707;

    public static final int top = 2131362723;

    public static final int topPanel = 2131362724;

    public static final int touch_outside = 2131362728;

    public static final int transition_current_scene = 2131362729;

    public static final int transition_layout_save = 2131362730;

    public static final int transition_position = 2131362731;

    public static final int transition_scene_layoutid_cache = 2131362732;

    public static final int transition_transform = 2131362733;

    public static final int unchecked = 2131362749;

    public static final int uniform = 2131362750;

    public static final int unlabeled = 2131362751;

    public static final int up = 2131362752;

    public static final int view_offset_helper = 2131362769;

    public static final int visible = 2131362771;

    public static final int wrap_content = 2131362778;

}
