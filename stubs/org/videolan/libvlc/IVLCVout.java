/*
 * Stand-in for libvlc 2.x (org.videolan.libvlc.IVLCVout): the video output a MediaPlayer draws
 * into. Nothing is drawn here; the callbacks are told of the surface and of the video's size as
 * VLC's output would tell them.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;
import android.view.TextureView;

public interface IVLCVout {

    interface Callback {
        /** The video's size (with its visible part and sample aspect) is known or changed. */
        void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight,
                         int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void addCallback(Callback callback);

    void attachViews();

    /** The surface goes: the callbacks are told, and nothing is drawn until attachViews. */
    void detachViews();
}
