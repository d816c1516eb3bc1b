/*
 * Stand-in for the school server's live class video (api/kedu/video/...): the classes' cameras,
 * seeded from data/video.json, each with its stream address and its daily windows ("HH:mm-HH:mm"
 * in beginTime, and a second one in endTime), and the time left in the window open now. Each
 * camera's stream is an HLS playlist served here (a master naming the picture size, and a live
 * media playlist).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Video calls. */
public final class VideoApi {

    /** One camera; stream is its playlist's path on this server, "" when it has none. */
    static class Camera {
        int id;
        int classId;
        String name;
        String stream;
        int width;
        int height;
        String beginTime;
        String endTime;
    }

    private static class Seed {
        List<Camera> cameras = new ArrayList<>();
    }

    private final List<Camera> cameras;

    private VideoApi(List<Camera> cameras) {
        this.cameras = cameras;
    }

    static void register(SchoolServer s) {
        VideoApi api = new VideoApi(s.seed("video.json", Seed.class).cameras);
        for (Camera c : api.cameras) {
            if (!c.stream.isEmpty()) {
                int slash = c.stream.lastIndexOf('/') + 1;
                String variant = c.stream.substring(slash).replace(".m3u8", "") + "/index.m3u8";
                String media = c.stream.substring(0, slash) + variant;
                String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=" + c.width + "x" + c.height + "\n"
                        + variant + "\n";
                String live = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nseg0.ts\n";
                s.storeObject(c.stream, "application/vnd.apple.mpegurl", master.getBytes(StandardCharsets.UTF_8));
                s.storeObject(media, "application/vnd.apple.mpegurl", live.getBytes(StandardCharsets.UTF_8));
            }
        }
        s.route("video/getVideos", api::getVideos);
        s.route("video/getVideoEndTime", api::getVideoEndTime);
    }


    /** A teacher of the class, or a parent whose current child is in it. */
    private static void needMember(Request r, User u, int classId) throws Refused {
        boolean member = u.clientType == 1 ? r.data.student(u.studentId) != null && r.data.student(u.studentId).classId == classId
                : r.data.membership(u, classId) != null;
        if (!member) {
            throw new Refused("没有权限查看该班级视频");
        }
    }

    /** BabyVideoInfoResult rows: one page of the class's cameras. */
    private JsonElement getVideos(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        needMember(r, u, classId);
        List<Camera> mine = new ArrayList<>();
        for (Camera c : cameras) {
            if (c.classId == classId) {
                mine.add(c);
            }
        }
        JsonArray rows = new JsonArray();
        int schoolId = r.data.schoolClass(classId).schoolId;
        for (Camera c : r.page(mine, 20)) {
            rows.add(obj("id", c.id, "name", c.name,
                    "videoHls", c.stream.isEmpty() ? "" : r.server.baseUrl() + c.stream,
                    "beginTime", c.beginTime, "endTime", c.endTime, "schoolId", schoolId, "classId", c.classId));
        }
        return obj("count", mine.size(), "rows", rows);
    }

    /**
     * timeDiff: milliseconds left in the camera's window open now (a window includes its last
     * minute, as the app reads it); 0 when none is open.
     */
    private JsonElement getVideoEndTime(Request r) throws Refused {
        User u = r.user();
        int videoId = r.getInt("videoId");
        Camera camera = null;
        for (Camera c : cameras) {
            if (c.id == videoId) {
                camera = c;
            }
        }
        if (camera == null) {
            throw new Refused("视频不存在");
        }
        needMember(r, u, camera.classId);
        long now = LocalTime.now().toNanoOfDay() / 1000000L;
        long left = Math.max(timeLeft(camera.beginTime, now), timeLeft(camera.endTime, now));
        return obj("timeDiff", left);
    }

    /** Milliseconds from now to the end of the window's last minute; 0 when now is outside it. */
    private static long timeLeft(String window, long now) {
        String[] ends = window == null ? new String[0] : window.split("-");
        if (ends.length != 2) {
            return 0;
        }
        long begin = minutes(ends[0]) * 60000L;
        long end = (minutes(ends[1]) + 1) * 60000L;
        return now >= begin && now < end ? end - now : 0;
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
