/*
 * An empty FileProvider subclass that inherits all of its behaviour and adds none.
 */
package com.garmenix.camerahelper;

import androidx.core.content.FileProvider;

public class CameraHelperFileProvider extends FileProvider { }
