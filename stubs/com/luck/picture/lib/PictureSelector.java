// Stand-in for PictureSelector 2.x (not served): opens PicturePickerActivity, a plain picker over the
// device's media store (or its camera), and reads the picked LocalMedia back from the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "picture_result";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result comes back to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The plain screens here have one look, so the style is not used. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the medias full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PicturePickerActivity.class)
                .putExtra(PicturePickerActivity.EXTRA_MODE, PicturePickerActivity.MODE_PREVIEW)
                .putExtra(PicturePickerActivity.EXTRA_POSITION, position)
                .putParcelableArrayListExtra(PicturePickerActivity.EXTRA_MEDIA, new ArrayList<>(medias));
        activity.startActivity(intent);
    }

    /** Plays the video at path full screen. */
    public void externalPictureVideo(String path) {
        activity.startActivity(new Intent(activity, PicturePickerActivity.class)
                .putExtra(PicturePickerActivity.EXTRA_MODE, PicturePickerActivity.MODE_VIDEO)
                .putExtra(PicturePickerActivity.EXTRA_PATH, path));
    }

    /** The picked media from the picker's result; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> result = data == null ? null
                : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_RESULT);
        return result != null ? result : new ArrayList<LocalMedia>();
    }

    Activity getActivity() {
        return activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
