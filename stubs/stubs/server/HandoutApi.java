/*
 * Stand-in for the school server's class handouts (api/kedu/handout/lists): documents (fileType
 * 1) and videos (fileType 2) of each class, seeded from data/handout.json, newest first. Each
 * handout's file is kept in data/handouts/ and served here at /handouts/<name>.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Handout calls. */
public final class HandoutApi {

    /** One handout; file is its path on this server, "" when none was uploaded. */
    static class Handout {
        int id;
        int classId;
        int fileType;
        String title;
        String description;
        String file;
    }

    private static class Seed {
        List<Handout> handouts = new ArrayList<>();
    }

    private final List<Handout> handouts;

    private HandoutApi(List<Handout> handouts) {
        this.handouts = handouts;
    }

    static void register(SchoolServer s) {
        HandoutApi api = new HandoutApi(s.seed("handout.json", Seed.class).handouts);
        for (Handout h : api.handouts) {
            if (!h.file.isEmpty()) {
                s.storeFile(h.file);
            }
        }
        s.route("handout/lists", api::lists);
    }

    /** A teacher of the class, or a parent whose current child is in it. */
    private static void needMember(Request r, User u, int classId) throws Refused {
        boolean member = u.clientType == 1 ? r.data.student(u.studentId) != null && r.data.student(u.studentId).classId == classId
                : r.data.membership(u, classId) != null;
        if (!member) {
            throw new Refused("没有权限查看该班级讲义");
        }
    }

    /** JiangyiResult: count and one page of the class's handouts of the fileType, newest first. */
    private JsonElement lists(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        int fileType = r.getInt("fileType");
        needMember(r, u, classId);
        List<Handout> found = new ArrayList<>();
        for (int i = handouts.size() - 1; i >= 0; i--) {
            Handout h = handouts.get(i);
            if (h.classId == classId && h.fileType == fileType) {
                found.add(h);
            }
        }
        JsonArray rows = new JsonArray();
        for (Handout h : r.page(found, 20)) {
            rows.add(obj("title", h.title, "description", h.description,
                    "fileUrl", h.file.isEmpty() ? "" : r.server.baseUrl() + h.file));
        }
        return obj("count", found.size(), "rows", rows);
    }
}
