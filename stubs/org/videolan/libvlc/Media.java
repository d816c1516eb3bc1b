/*
 * Stand-in for libvlc 2.x (org.videolan.libvlc.Media): VLC's demuxers can't run here, so a media
 * only reads its source's header to learn what a player needs to know of it: its length, its
 * picture size and whether it is a live stream. Read are MP4 (mvhd/tkhd boxes), AVI (avih) and
 * HLS playlists (a playlist without #EXT-X-ENDLIST is live); anything else can't be played.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Media {

    /** Headers are read from at most this many bytes of the source. */
    private static final int MAX_READ = 4 * 1024 * 1024;

    private final Uri uri;
    private boolean hwDecoderEnabled;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    /** Gives up the caller's hold on the media; a player it was handed to keeps its own. */
    public void release() {
    }

    Uri getUri() {
        return uri;
    }

    /** What the source's header tells. */
    static class Info {
        long length;
        int width;
        int height;
        boolean live;
    }

    /**
     * Reads the source (blocking). Throws when it can't be reached or is no media read here.
     */
    Info open() throws IOException {
        byte[] bytes = read(uri.toString());
        Info info;
        if (bytes.length >= 8 && "ftyp".equals(ascii(bytes, 4, 4))) {
            info = mp4(bytes);
        } else if (bytes.length >= 12 && "RIFF".equals(ascii(bytes, 0, 4)) && "AVI ".equals(ascii(bytes, 8, 4))) {
            info = avi(bytes);
        } else if (ascii(bytes, 0, Math.min(7, bytes.length)).equals("#EXTM3U")) {
            info = hls(uri.toString(), new String(bytes, StandardCharsets.UTF_8));
        } else {
            throw new IOException("no demuxer for " + uri);
        }
        if (info.width * info.height == 0) {
            throw new IOException("no video track in " + uri);
        }
        return info;
    }

    private static byte[] read(String location) throws IOException {
        Uri u = Uri.parse(location);
        InputStream in;
        HttpURLConnection connection = null;
        if ("file".equals(u.getScheme())) {
            in = new FileInputStream(new File(u.getPath()));
        } else if ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + location);
            }
            in = connection.getInputStream();
        } else {
            throw new IOException("no access module for " + location);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < MAX_READ && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** mvhd gives the length, the first tkhd with a size the picture size (16.16 fixed). */
    private static Info mp4(byte[] b) throws IOException {
        Info info = new Info();
        boolean found = boxes(b, 0, b.length, info);
        if (!found) {
            throw new IOException("no moov box");
        }
        return info;
    }

    private static boolean boxes(byte[] b, int from, int to, Info info) {
        boolean found = false;
        int at = from;
        while (at + 8 <= to) {
            long size = u32(b, at);
            String type = ascii(b, at + 4, 4);
            if (size < 8 || at + size > to) {
                break;
            }
            int body = at + 8;
            if ("moov".equals(type) || "trak".equals(type)) {
                found |= boxes(b, body, (int) (at + size), info) || "moov".equals(type);
            } else if ("mvhd".equals(type)) {
                boolean v1 = b[body] == 1;
                long timescale = u32(b, body + (v1 ? 20 : 12));
                long duration = v1 ? (u32(b, body + 24) << 32 | u32(b, body + 28)) : u32(b, body + 16);
                info.length = timescale == 0 ? 0 : duration * 1000 / timescale;
            } else if ("tkhd".equals(type) && info.width == 0) {
                int sizeAt = (int) (at + size - 8);
                info.width = (int) (u32(b, sizeAt) >> 16);
                info.height = (int) (u32(b, sizeAt + 4) >> 16);
            }
            at += size;
        }
        return found;
    }

    /** avih: microseconds per frame, total frames, then width and height. */
    private static Info avi(byte[] b) throws IOException {
        for (int at = 12; at + 8 + 40 <= b.length; at++) {
            if ("avih".equals(ascii(b, at, 4))) {
                int h = at + 8;
                Info info = new Info();
                long frameMicros = le32(b, h);
                long frames = le32(b, h + 16);
                info.length = frameMicros * frames / 1000;
                info.width = (int) le32(b, h + 32);
                info.height = (int) le32(b, h + 36);
                return info;
            }
        }
        throw new IOException("no avih header");
    }

    /**
     * A master playlist gives the picture size (RESOLUTION) and its first variant is read for the
     * rest; a media playlist without #EXT-X-ENDLIST is live, else its #EXTINF durations add up.
     */
    private static Info hls(String location, String text) throws IOException {
        Matcher resolution = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)").matcher(text);
        if (resolution.find()) {
            String variant = null;
            String[] lines = text.split("\n");
            for (int i = 0; i < lines.length - 1 && variant == null; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                    variant = lines[i + 1].trim();
                }
            }
            Info info = variant == null ? new Info()
                    : hls(new URL(new URL(location), variant).toString(), new String(read(new URL(new URL(location), variant).toString()), StandardCharsets.UTF_8));
            info.width = Integer.parseInt(resolution.group(1));
            info.height = Integer.parseInt(resolution.group(2));
            return info;
        }
        Info info = new Info();
        info.live = !text.contains("#EXT-X-ENDLIST");
        if (!info.live) {
            Matcher segment = Pattern.compile("#EXTINF:([0-9.]+)").matcher(text);
            double seconds = 0;
            while (segment.find()) {
                seconds += Double.parseDouble(segment.group(1));
            }
            info.length = (long) (seconds * 1000);
        }
        return info;
    }

    private static String ascii(byte[] b, int at, int count) {
        return new String(b, at, count, StandardCharsets.ISO_8859_1);
    }

    private static long u32(byte[] b, int at) {
        return ((b[at] & 0xffL) << 24) | ((b[at + 1] & 0xffL) << 16) | ((b[at + 2] & 0xffL) << 8) | (b[at + 3] & 0xffL);
    }

    private static long le32(byte[] b, int at) {
        return (b[at] & 0xffL) | ((b[at + 1] & 0xffL) << 8) | ((b[at + 2] & 0xffL) << 16) | ((b[at + 3] & 0xffL) << 24);
    }
}
