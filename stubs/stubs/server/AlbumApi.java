/*
 * Stand-in for the school server's class albums (api/kedu/album/...): albums and their pictures
 * kept in memory, seeded from data/albums.json; the picture bytes themselves go to the OSS store
 * of SchoolServer and only their URLs are kept here.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Album calls. */
final class AlbumApi {

    /** One picture of an album, as the app reads it. */
    static class Pic {
        int id;
        String picUrl;
    }

    /** One album; pics in the order they were added. */
    static class AlbumRec {
        int id;
        int classId;
        String name;
        int createId;
        long updateTime;
        List<Pic> pics = new ArrayList<>();
    }

    private static class Store {
        List<AlbumRec> albums = new ArrayList<>();
    }

    private final Store store;
    private int nextAlbumId;
    private int nextPicId;

    private AlbumApi(Store store) {
        this.store = store;
        for (AlbumRec a : store.albums) {
            nextAlbumId = Math.max(nextAlbumId, a.id);
            for (Pic p : a.pics) {
                nextPicId = Math.max(nextPicId, p.id);
            }
        }
    }

    static void register(SchoolServer s) throws IOException {
        AlbumApi api = new AlbumApi(s.seed("albums.json", Store.class));
        s.route("album/lists", api::lists);
        s.route("album/addAlbum", api::addAlbum);
        s.route("album/editAlbum", api::editAlbum);
        s.route("album/delAlbum", api::delAlbum);
        s.route("album/pics", api::pics);
        s.route("album/addPic", api::addPic);
        s.route("album/delPic", api::delPic);
    }


    // ---- rules ----

    /** Teachers of the class and parents whose current child is in it may look. */
    private static void checkMember(Request r, User u, int classId) throws Refused {
        boolean member = u.clientType == 2 ? r.data.membership(u, classId) != null
                : r.data.currentClass(u) != null && r.data.currentClass(u).classId == classId;
        if (!member) {
            throw new Refused("您不在该班级");
        }
    }

    private static void checkTeacher(Request r, User u, int classId) throws Refused {
        if (u.clientType != 2 || r.data.membership(u, classId) == null) {
            throw new Refused("只有本班老师可以操作相册");
        }
    }

    /** The album's creator and the class director may rename and delete. */
    private static void checkOwner(Request r, User u, AlbumRec a) throws Refused {
        checkTeacher(r, u, a.classId);
        if (u.usrId != a.createId && r.data.membership(u, a.classId).director != 1) {
            throw new Refused("没有权限操作该相册");
        }
    }

    private AlbumRec album(int id) throws Refused {
        for (AlbumRec a : store.albums) {
            if (a.id == id) {
                return a;
            }
        }
        throw new Refused("相册不存在");
    }

    /** Pictures newest first. */
    private static List<Pic> newestFirst(AlbumRec a) {
        List<Pic> list = new ArrayList<>(a.pics);
        Collections.reverse(list);
        return list;
    }

    // ---- calls ----

    /** AlbumInfo: the class's albums, last updated first, each with up to four newest pictures. */
    private JsonElement lists(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        checkMember(r, u, classId);
        List<AlbumRec> all = new ArrayList<>();
        for (AlbumRec a : store.albums) {
            if (a.classId == classId) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparingLong((AlbumRec a) -> a.updateTime).reversed());
        List<JsonObject> albums = new ArrayList<>();
        for (AlbumRec a : r.page(all, 20)) {
            List<Pic> pics = newestFirst(a);
            albums.add(obj("id", a.id, "name", a.name, "createId", a.createId, "picCount", a.pics.size(),
                    "updateTime", a.updateTime, "pics", pics.subList(0, Math.min(4, pics.size()))));
        }
        return obj("count", all.size(), "albums", albums);
    }

    private JsonElement addAlbum(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        checkTeacher(r, u, classId);
        AlbumRec a = new AlbumRec();
        a.id = ++nextAlbumId;
        a.classId = classId;
        a.name = r.need("name");
        a.createId = u.usrId;
        a.updateTime = System.currentTimeMillis();
        store.albums.add(a);
        return SchoolServer.flag();
    }

    private JsonElement editAlbum(Request r) throws Refused {
        User u = r.user();
        AlbumRec a = album(r.getInt("albumId"));
        checkOwner(r, u, a);
        a.name = r.need("name");
        return SchoolServer.flag();
    }

    private JsonElement delAlbum(Request r) throws Refused {
        User u = r.user();
        AlbumRec a = album(r.getInt("albumId"));
        checkOwner(r, u, a);
        store.albums.remove(a);
        return SchoolServer.flag();
    }

    /** PictureInfo: the album's pictures, newest first. */
    private JsonElement pics(Request r) throws Refused {
        User u = r.user();
        AlbumRec a = album(r.getInt("albumId"));
        checkMember(r, u, a.classId);
        return obj("count", a.pics.size(), "rows", r.page(newestFirst(a), 20));
    }

    /** Any teacher of the class may add a picture already put to the OSS store. */
    private JsonElement addPic(Request r) throws Refused {
        User u = r.user();
        AlbumRec a = album(r.getInt("albumId"));
        checkTeacher(r, u, a.classId);
        Pic p = new Pic();
        p.id = ++nextPicId;
        p.picUrl = r.need("picUrl");
        a.pics.add(p);
        a.updateTime = System.currentTimeMillis();
        return SchoolServer.flag();
    }

    /** picIds: comma-separated picture ids of the album. */
    private JsonElement delPic(Request r) throws Refused {
        User u = r.user();
        AlbumRec a = album(r.getInt("albumId"));
        checkOwner(r, u, a);
        List<String> ids = Arrays.asList(r.need("picIds").split(","));
        boolean removed = a.pics.removeIf(p -> ids.contains(String.valueOf(p.id)));
        if (!removed) {
            throw new Refused("照片不存在");
        }
        a.updateTime = System.currentTimeMillis();
        return SchoolServer.flag();
    }
}
