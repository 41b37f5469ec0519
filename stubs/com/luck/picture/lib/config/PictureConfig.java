// Stand-in for PictureSelector 2.x (not served): the constants the app's pickers pass and compare.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the app's pickers use (some callers write it as the literal 188). */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Kinds of media, as PictureMimeType.isPictureType and pictureToVideo return them. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureConfig() {
    }
}
