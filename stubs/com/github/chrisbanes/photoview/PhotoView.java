package com.github.chrisbanes.photoview;

import android.content.Context;

/**
 * Stand-in for PhotoView 2, which is not served here: the zoomable image view of PhotoView 1.2.4
 * (uk.co.senab.photoview), which does the zooming, under version 2's name.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    /**
     * Has no AttributeSet constructor, so layouts can't inflate it.
     */
    public PhotoView(Context context) {
        super(context);
    }
}
