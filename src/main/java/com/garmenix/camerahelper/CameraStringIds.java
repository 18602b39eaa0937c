/*
 * Fixed int constants that CameraPicker uses as Android string resource ids. They are passed to
 * Context.getString and AlertDialog.Builder.setTitle, and for errors they are handed to the
 * listener's onProgress. Each value is used directly as a resource id, so it must match an id in
 * the app's compiled resources, or lookups through Resources fail with
 * Resources.NotFoundException.
 */
package com.garmenix.camerahelper;

/**
 * Holds only static final int constants. Java inlines such compile-time constants into the classes
 * that read them, so a changed value takes effect only once those classes are recompiled.
 */
public final class CameraStringIds {
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int app_name = 2131820637;
    /**
     * The four camera_error_ ids are what reportError hands to onProgress. camera_error_generic
     * covers both ERROR_RESULT_NOT_OK and any unknown code.
     */
    public static final int camera_error_file_create = 2131820662;
    public static final int camera_error_generic = 2131820663;
    public static final int camera_error_no_app = 2131820664;
    public static final int camera_error_permission = 2131820665;
    /**
     * startCaptureIntent reads this with getString as the FileProvider authority. The resulting
     * string must equal the authority of a configured provider, or getUriForFile throws.
     */
    public static final int camera_helper_authority = 2131820666;
    public static final int choose_photo = 2131820685;
    public static final int choose_photo_multi = 2131820686;
    public static final int choose_video = 2131820687;
    public static final int choose_video_multi = 2131820688;
    public static final int crop_image_activity_no_permissions = 2131820741;
    public static final int crop_image_activity_title = 2131820742;
    public static final int crop_image_menu_crop = 2131820743;
    public static final int crop_image_menu_flip = 2131820744;
    public static final int crop_image_menu_flip_horizontally = 2131820745;
    public static final int crop_image_menu_flip_vertically = 2131820746;
    public static final int crop_image_menu_rotate_left = 2131820747;
    public static final int crop_image_menu_rotate_right = 2131820748;
    public static final int done = 2131820778;
    public static final int photo_crop_error = 2131821012;
    /**
     * Title of the plain list options dialog in showOptionsDialog.
     */
    public static final int photo_pop_up_title = 2131821014;
    public static final int pick_image_intent_chooser_title = 2131821015;
    public static final int remove_photo = 2131821077;
    public static final int search_menu_title = 2131821091;
    public static final int status_bar_notification_info_overflow = 2131821124;
    public static final int take_photo = 2131821134;
    public static final int take_video = 2131821135;
}
