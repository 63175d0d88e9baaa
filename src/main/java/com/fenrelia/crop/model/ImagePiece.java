package com.fenrelia.crop.model;

import android.graphics.Bitmap;

/**
 * One piece cut from an image, with its place among the pieces.
 */
public class ImagePiece {
    /**
     * The position of its rectangle in the list given to split; save uses it as the array slot.
     */
    public final int index;
    public final Bitmap bitmap;

    public ImagePiece(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }
}
