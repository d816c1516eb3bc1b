/*
 * Stand-in for libvlc 2.x (org.videolan.libvlc.MediaPlayer): VLC can't decode or draw here, so
 * this player opens its media's header off the main thread and then plays a timeline on the
 * main looper: Opening, Playing, the video output's layout and Vout, SeekableChanged, then
 * TimeChanged/PositionChanged every TICK_MS over the media's length, and EndReached at its end
 * (a live stream runs until stopped). A source that can't be opened gives EncounteredError.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {

    /** How often the playing time is reported. */
    static final int TICK_MS = 1000;

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int SeekableChanged = 0x10d;
        public static final int Vout = 0x112;

        public final int type;
        private final long voutCount;

        Event(int type, long voutCount) {
            this.type = type;
            this.voutCount = voutCount;
        }

        public int getVoutCount() {
            return (int) voutCount;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private Media media;
    private EventListener listener;
    private Media.Info info;
    private boolean playing;
    private boolean released;
    private long time;
    /** Counts plays, so an open that finishes after a stop or a new play is dropped. */
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            time += TICK_MS;
            if (!info.live && time >= info.length) {
                time = info.length;
                send(Event.TimeChanged, 0);
                send(Event.PositionChanged, 0);
                playing = false;
                send(Event.EndReached, 0);
                return;
            }
            send(Event.TimeChanged, 0);
            send(Event.PositionChanged, 0);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Opens the media on a worker thread; the events follow on the main looper. */
    public void play() {
        if (released || media == null || playing) {
            return;
        }
        final int current = ++generation;
        final Media playMedia = media;
        send(Event.Opening, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Media.Info opened = null;
                try {
                    opened = playMedia.open();
                } catch (IOException | RuntimeException e) {
                    opened = null;
                }
                final Media.Info result = opened;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == generation && !released) {
                            started(result);
                        }
                    }
                });
            }
        }, "vlc-open").start();
    }

    private void started(Media.Info opened) {
        if (opened == null) {
            send(Event.EncounteredError, 0);
            return;
        }
        info = opened;
        time = 0;
        playing = true;
        send(Event.Playing, 0);
        vout.layout(info.width, info.height);
        send(Event.Vout, 1);
        send(Event.SeekableChanged, 0);
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(tick);
        if (playing) {
            playing = false;
            send(Event.Stopped, 0);
        }
    }

    public void release() {
        stop();
        vout.detachViews();
        listener = null;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** Milliseconds played. */
    public long getTime() {
        return time;
    }

    /** The media's length in milliseconds; 0 for a live stream or before it is open. */
    public long getLength() {
        return info == null || info.live ? 0 : info.length;
    }

    /** The part played, 0 to 1. */
    public float getPosition() {
        long length = getLength();
        return length == 0 ? 0f : (float) time / length;
    }

    /** A file or a recorded stream is seekable, a live stream not. */
    public boolean isSeekable() {
        return info != null && !info.live;
    }

    public void setTime(long time) {
        if (!isSeekable()) {
            return;
        }
        this.time = Math.max(0, Math.min(time, info.length));
        send(Event.TimeChanged, 0);
        send(Event.PositionChanged, 0);
    }

    private void send(int type, long voutCount) {
        if (listener != null) {
            listener.onEvent(new Event(type, voutCount));
        }
    }

    /** The output the player "draws" into: its view and callbacks. */
    private class VideoOutput implements IVLCVout {
        private View view;
        private final List<Callback> callbacks = new ArrayList<>();
        private boolean attached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            view = videoSurfaceView;
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
            view = videoTextureView;
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void attachViews() {
            if (view == null || attached) {
                return;
            }
            attached = true;
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            if (!attached) {
                return;
            }
            attached = false;
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesDestroyed(this);
            }
        }

        void layout(int width, int height) {
            if (!attached) {
                return;
            }
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onNewLayout(this, width, height, width, height, 1, 1);
            }
        }
    }
}
