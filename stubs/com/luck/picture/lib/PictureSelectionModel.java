// Stand-in for PictureSelector 2.x (not served): the picker's options. The plain picker honours the
// kind of media, selection mode, min/max count, preselection, GIFs and the crop ratio; looks, zoom,
// sounds and compression options are taken and not used.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean gif = true;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** Media already chosen: the picker starts with them checked and returns them too. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia != null ? selectionMedia : new ArrayList<LocalMedia>();
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * Ignored here. In the library, this setting decides whether tapping an image in the grid
     * opens a preview before it is picked.
     */
    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    /**
     * Ignored here, so the gallery shows no camera entry whatever is passed. In the library, true
     * adds a camera button to the picker's grid.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    /**
     * Ignored here. In the library, true lets the user resize the crop frame freely instead of
     * keeping a fixed ratio.
     */
    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    /**
     * Ignored here, as is scaleEnabled below. In the library, these allow rotating and zooming the
     * image while cropping.
     */
    public PictureSelectionModel rotateEnabled(boolean rotate) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scale) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /** Opens the picker; the picked media come back under requestCode (PictureSelector.obtainMultipleResult). */
    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.getActivity(), PicturePickerActivity.class)
                .putExtra(PicturePickerActivity.EXTRA_MODE,
                        camera ? PicturePickerActivity.MODE_CAMERA : PicturePickerActivity.MODE_GALLERY)
                .putExtra(PicturePickerActivity.EXTRA_MIME_TYPE, mimeType)
                .putExtra(PicturePickerActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PicturePickerActivity.EXTRA_MIN, minSelectNum)
                .putExtra(PicturePickerActivity.EXTRA_SINGLE, selectionMode == PictureConfig.SINGLE)
                .putExtra(PicturePickerActivity.EXTRA_GIF, gif)
                .putExtra(PicturePickerActivity.EXTRA_CROP, enableCrop)
                .putExtra(PicturePickerActivity.EXTRA_ASPECT_X, aspectRatioX)
                .putExtra(PicturePickerActivity.EXTRA_ASPECT_Y, aspectRatioY)
                .putParcelableArrayListExtra(PicturePickerActivity.EXTRA_MEDIA, new ArrayList<>(selectionMedia));
        selector.startForResult(intent, requestCode);
    }
}
