/*
 * Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview): only the tap listener
 * interface the app uses.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** Told of a single tap on the shown picture, or beside it. */
    public interface OnPhotoTapListener {

        /**
         * A tap on the picture; x and y are where it fell, as fractions (0..1) of the picture's
         * shown width and height.
         */
        void onPhotoTap(View view, float x, float y);

        /** A tap on the view outside the shown picture. */
        void onOutsidePhotoTap();
    }
}
