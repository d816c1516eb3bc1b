/*
 * Stand-in for the school server's class circle (api/kedu/sns/*): posts with their pictures and
 * videos, praise, comments, hidden and shielded flags, collections into the growth record, the
 * circle's cover and the messages on one's posts, seeded from data/circle.json and kept in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** The class circle and the growth records (a user's own posts). */
final class CircleApi {

    /** A comment; replyId is the user answered, 0 for a comment on the post. */
    static class Comment {
        int id;
        int usrId;
        String comment;
        int replyId;
        long time;
    }

    static class Praise {
        int usrId;
        long time;
    }

    static class Post {
        int id;
        /** The author (a parent or a teacher). */
        int parentId;
        int studentId;
        int classId;
        /** 1 pictures, 2 text, 3 video. */
        int type;
        int isHidden;
        int isShield;
        /** The post this one was collected from, 0 for an own post. */
        int favId;
        String recordText;
        /** Type 1: the picture URLs joined by commas; type 3: the video's cover. */
        String recordPic;
        String recordVideo;
        long addTime;
        List<Comment> comments = new ArrayList<>();
        List<Praise> praise = new ArrayList<>();
    }

    static class ClassCover {
        int classId;
        String pic;
    }

    /** The data file. */
    static class Seed {
        List<ClassCover> covers = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
    }

    private final List<Post> posts;
    private final Map<Integer, String> covers = new HashMap<>();
    /** The posts each user collected. */
    private final Map<Integer, Set<Integer>> favs = new HashMap<>();
    private long lastTime;

    private CircleApi(Seed seed) {
        posts = seed.posts;
        for (ClassCover c : seed.covers) {
            covers.put(c.classId, c.pic);
        }
        for (Post p : posts) {
            lastTime = Math.max(lastTime, p.addTime);
        }
    }

    static void register(SchoolServer s) {
        CircleApi api = new CircleApi(s.seed("circle.json", Seed.class));
        s.route("sns/lists", api::lists);
        s.route("sns/info", api::info);
        s.route("sns/base", api::base);
        s.route("sns/changePic", api::changePic);
        s.route("sns/add", api::add);
        s.route("sns/del", api::del);
        s.route("sns/hidden", api::hidden);
        s.route("sns/shieldSns", api::shieldSns);
        s.route("sns/addPraise", api::addPraise);
        s.route("sns/delPraise", api::delPraise);
        s.route("sns/addComment", api::addComment);
        s.route("sns/delComment", api::delComment);
        s.route("sns/messageLists", api::messageLists);
    }


    // ---- rules ----

    private static boolean memberOf(SchoolData d, User u, int classId) {
        if (u.clientType == 1) {
            SchoolData.Student s = d.student(u.studentId);
            return s != null && s.classId == classId;
        }
        return d.membership(u, classId) != null;
    }

    private static boolean director(SchoolData d, User u, int classId) {
        SchoolData.Membership m = u.clientType == 2 ? d.membership(u, classId) : null;
        return m != null && m.director == 1;
    }

    private static void needMember(SchoolData d, User u, int classId) throws Refused {
        if (!memberOf(d, u, classId)) {
            throw new Refused("不是该班级的成员");
        }
    }

    /**
     * The author sees all of their posts; others see the class's posts that are neither hidden
     * nor shielded, and a class director also sees the shielded ones (to lift the shield).
     */
    private static boolean visible(SchoolData d, Post p, User u) {
        if (p.parentId == u.usrId) {
            return true;
        }
        if (p.isHidden == 1 || !memberOf(d, u, p.classId)) {
            return false;
        }
        return p.isShield == 0 || director(d, u, p.classId);
    }

    private Post post(Request r, User u) throws Refused {
        int id = r.getInt("recordId");
        for (Post p : posts) {
            if (p.id == id && visible(r.data, p, u)) {
                return p;
            }
        }
        throw new Refused("该动态不存在或已删除");
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String name(SchoolData d, int usrId) {
        User u = d.user(usrId);
        return u == null ? "" : u.fullName;
    }

    private static List<String> pics(Post p) {
        List<String> list = new ArrayList<>();
        if (p.type == 1 && p.recordPic != null) {
            for (String s : p.recordPic.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    // ---- views ----

    private static JsonObject comment(SchoolData d, Comment c) {
        return obj("id", c.id, "usrId", c.usrId, "usrName", name(d, c.usrId), "replyId", c.replyId,
                "replyName", c.replyId == 0 ? null : name(d, c.replyId), "comment", c.comment);
    }

    /** ClassCircleItem as the user sees it. */
    private JsonObject item(SchoolData d, Post p, User u) {
        JsonArray comments = new JsonArray();
        for (Comment c : p.comments) {
            comments.add(comment(d, c));
        }
        JsonArray praise = new JsonArray();
        boolean praised = false;
        for (Praise pr : p.praise) {
            praise.add(obj("usrId", pr.usrId, "usrName", name(d, pr.usrId)));
            praised |= pr.usrId == u.usrId;
        }
        User author = d.user(p.parentId);
        List<String> pics = pics(p);
        JsonObject o = obj("id", p.id, "parentId", p.parentId, "studentId", p.studentId, "classId", p.classId,
                "parentName", author == null ? "" : author.fullName, "avatar", author == null ? "" : author.avatar,
                "type", p.type, "recordText", p.recordText, "recordPic", p.recordPic, "recordVideo", p.recordVideo,
                "picCount", pics.size(), "pics", pics, "isPraise", praised ? 1 : 0,
                "isFav", favs.getOrDefault(u.usrId, new HashSet<Integer>()).contains(p.id) ? 1 : 0,
                "isHidden", p.isHidden, "isShield", p.isShield, "addTime", p.addTime);
        o.add("comments", comments);
        o.add("praise", praise);
        return o;
    }

    // ---- calls ----

    /**
     * ClassCircleResult: {rows} newest first. isSelf 1 gives the user's own records, else the
     * class's feed; a date (epoch ms) keeps only older posts, for loading more.
     */
    private JsonElement lists(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        boolean self = r.getInt("isSelf") == 1;
        if (!self) {
            needMember(r.data, u, classId);
        }
        String date = r.get("date");
        long before = date == null || date.isEmpty() ? Long.MAX_VALUE : Long.parseLong(date.trim());
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            boolean mine = self ? p.parentId == u.usrId : p.classId == classId && visible(r.data, p, u);
            if (mine && p.addTime < before) {
                found.add(p);
            }
        }
        found.sort((a, b) -> a.addTime != b.addTime ? Long.compare(b.addTime, a.addTime) : b.id - a.id);
        int size = Math.max(1, r.getInt("pageSize"));
        int from = Math.max(0, r.getInt("pageNo") - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            rows.add(item(r.data, found.get(i), u));
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return o;
    }

    /** OneCircleItemResultInfo: one post. */
    private JsonElement info(Request r) throws Refused {
        User u = r.user();
        return item(r.data, post(r, u), u);
    }

    /** The circle's cover: {pic}. */
    private JsonElement base(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        needMember(r.data, u, classId);
        return obj("pic", covers.getOrDefault(classId, ""), "classId", classId);
    }

    private JsonElement changePic(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        needMember(r.data, u, classId);
        covers.put(classId, r.need("pic"));
        return SchoolServer.flag();
    }

    /**
     * A new post; with favId, a copy of that post collected into the user's growth record. Type 1
     * needs pictures, type 2 text and type 3 a video.
     */
    private JsonElement add(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        needMember(r.data, u, classId);
        Post p = new Post();
        p.type = r.getInt("type");
        p.recordText = r.get("recordText") == null ? "" : r.get("recordText");
        p.recordPic = r.get("recordPic") == null ? "" : r.get("recordPic");
        p.recordVideo = r.get("recordVideo") == null ? "" : r.get("recordVideo");
        if (p.type == 1 && pics(p).isEmpty()) {
            throw new Refused("请选择图片");
        } else if (p.type == 2 && p.recordText.trim().isEmpty()) {
            throw new Refused("内容不能为空");
        } else if (p.type == 3 && p.recordVideo.isEmpty()) {
            throw new Refused("请选择视频");
        } else if (p.type < 1 || p.type > 3) {
            throw new Refused("参数错误type");
        }
        p.favId = r.getInt("favId");
        if (p.favId != 0) {
            int favId = p.favId;
            boolean found = false;
            for (Post o : posts) {
                found |= o.id == favId && visible(r.data, o, u);
            }
            if (!found) {
                throw new Refused("该动态不存在或已删除");
            }
            favs.computeIfAbsent(u.usrId, k -> new HashSet<>()).add(favId);
        }
        int max = 0;
        for (Post o : posts) {
            max = Math.max(max, o.id);
        }
        p.id = max + 1;
        p.parentId = u.usrId;
        p.studentId = u.clientType == 1 ? u.studentId : 0;
        p.classId = classId;
        p.isHidden = r.getInt("isHidden") == 1 ? 1 : 0;
        p.addTime = now();
        posts.add(p);
        return obj("flag", true, "id", p.id);
    }

    /** Only the author deletes a post. */
    private JsonElement del(Request r) throws Refused {
        User u = r.user();
        Post p = post(r, u);
        if (p.parentId != u.usrId) {
            throw new Refused("只能删除自己的动态");
        }
        posts.remove(p);
        return SchoolServer.flag();
    }

    /** Only the author makes a post private (hidden 1) or public. */
    private JsonElement hidden(Request r) throws Refused {
        User u = r.user();
        Post p = post(r, u);
        if (p.parentId != u.usrId) {
            throw new Refused("只能修改自己的动态");
        }
        p.isHidden = r.getInt("hidden") == 1 ? 1 : 0;
        return SchoolServer.flag();
    }

    /** Only a director of the post's class shields (1) or unshields (0) another's post. */
    private JsonElement shieldSns(Request r) throws Refused {
        User u = r.user();
        Post p = post(r, u);
        if (!director(r.data, u, p.classId) || p.parentId == u.usrId) {
            throw new Refused("只有班主任可以屏蔽他人的动态");
        }
        p.isShield = r.getInt("isShield") == 1 ? 1 : 0;
        return SchoolServer.flag();
    }

    /** PraiseOperationResult: the new praise {usrId, usrName}; once per user. */
    private JsonElement addPraise(Request r) throws Refused {
        User u = r.user();
        Post p = post(r, u);
        for (Praise pr : p.praise) {
            if (pr.usrId == u.usrId) {
                throw new Refused("已经赞过了");
            }
        }
        Praise pr = new Praise();
        pr.usrId = u.usrId;
        pr.time = now();
        p.praise.add(pr);
        return obj("usrId", u.usrId, "usrName", u.fullName);
    }

    private JsonElement delPraise(Request r) throws Refused {
        User u = r.user();
        Post p = post(r, u);
        if (!p.praise.removeIf(pr -> pr.usrId == u.usrId)) {
            throw new Refused("还没有赞过");
        }
        return SchoolServer.flag();
    }

    /** CommentOperationResult: the new CommentBean. */
    private JsonElement addComment(Request r) throws Refused {
        User u = r.user();
        Post p = post(r, u);
        String text = r.need("comment");
        int replyId = r.getInt("replyId");
        if (replyId != 0 && r.data.user(replyId) == null) {
            throw new Refused("回复的用户不存在");
        }
        int max = 0;
        for (Post o : posts) {
            for (Comment c : o.comments) {
                max = Math.max(max, c.id);
            }
        }
        Comment c = new Comment();
        c.id = max + 1;
        c.usrId = u.usrId;
        c.comment = text;
        c.replyId = replyId;
        c.time = now();
        p.comments.add(c);
        return comment(r.data, c);
    }

    /** The comment's author, the post's author or a director of the class deletes a comment. */
    private JsonElement delComment(Request r) throws Refused {
        User u = r.user();
        int id = r.getInt("commentId");
        for (Post p : posts) {
            for (Comment c : p.comments) {
                if (c.id == id && visible(r.data, p, u)) {
                    if (c.usrId != u.usrId && p.parentId != u.usrId && !director(r.data, u, p.classId)) {
                        throw new Refused("无权删除该评论");
                    }
                    p.comments.remove(c);
                    return SchoolServer.flag();
                }
            }
        }
        throw new Refused("该评论不存在或已删除");
    }

    /**
     * NewsInfoResult: others' comments and praise on the user's posts of the class, and replies
     * to the user, newest first.
     */
    private JsonElement messageLists(Request r) throws Refused {
        User u = r.user();
        int classId = r.getInt("classId");
        needMember(r.data, u, classId);
        List<Object[]> found = new ArrayList<>();
        for (Post p : posts) {
            if (p.classId != classId || !visible(r.data, p, u)) {
                continue;
            }
            List<String> pics = pics(p);
            String pic = p.type == 1 && !pics.isEmpty() ? pics.get(0) : p.type == 3 ? p.recordPic : "";
            for (Comment c : p.comments) {
                if (c.usrId != u.usrId && (p.parentId == u.usrId || c.replyId == u.usrId)) {
                    found.add(new Object[]{c.time, p, c.usrId, c.comment, pic});
                }
            }
            for (Praise pr : p.praise) {
                if (pr.usrId != u.usrId && p.parentId == u.usrId) {
                    found.add(new Object[]{pr.time, p, pr.usrId, "赞了你", pic});
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        int size = Math.max(1, r.getInt("pageSize"));
        int from = Math.max(0, r.getInt("pageNo") - 1) * size;
        JsonArray rows = new JsonArray();
        for (Object[] m : found.subList(Math.min(from, found.size()), Math.min(found.size(), from + size))) {
            User from1 = r.data.user((Integer) m[2]);
            rows.add(obj("recordId", ((Post) m[1]).id, "avatar", from1 == null ? "" : from1.avatar,
                    "usrName", from1 == null ? "" : from1.fullName, "content", m[3], "pic", m[4], "addTime", m[0]));
        }
        JsonObject o = obj("msgCount", found.size());
        o.add("rows", rows);
        return o;
    }
}
