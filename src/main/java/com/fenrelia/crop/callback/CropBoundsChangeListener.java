package com.fenrelia.crop.callback;

/**
 * Told when the crop frame's aspect ratio is known or changes.
 */
public interface CropBoundsChangeListener {
    /**
     * cropRatio is width over height.
     */
    void onCropAspectRatioChanged(float cropRatio);
}
