/*
 * Array resource ids that CameraPicker passes to AlertDialog.Builder.setItems. Each array's item
 * order fixes the progress values that the options listeners switch on.
 */
package com.garmenix.camerahelper;

public final class PhotoOptionIds {
    public static final int multi_photo_options = 2130903046;
    public static final int multi_photo_options_video = 2130903047;
    public static final int photo_options_remove = 2130903048;
    public static final int single_photo_options = 2130903050;
    public static final int single_photo_options_video = 2130903051;
}
