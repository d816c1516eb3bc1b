/*
 * Stand-in for the school server's home page and common calls (api/kedu/getIndex,
 * api/kedu/comm/getOssToken), worked on SchoolData.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import stubs.server.SchoolData.School;
import stubs.server.SchoolData.User;
import stubs.server.SchoolServer.Refused;
import stubs.server.SchoolServer.Request;

import static stubs.server.SchoolServer.obj;

/** Home page and common calls. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(SchoolServer s) {
        s.route("getIndex", HomeApi::getIndex);
        s.route("comm/getOssToken", HomeApi::getOssToken);
    }

    /**
     * HomePageInfo: unreadCounts holds, for each feature counter registered on the server
     * (SchoolServer.counter), the user's count in the current class, school and data.
     */
    private static JsonElement getIndex(Request r) throws Refused {
        User u = r.user();
        SchoolData.SchoolClass c = r.data.currentClass(u);
        School school = r.data.school(r.getInt("schoolId"));
        if (school == null || c == null || c.schoolId != school.schoolId) {
            throw new Refused("学校不存在");
        }
        JsonObject counts = new JsonObject();
        for (Map.Entry<String, SchoolServer.Counter> counter : r.server.counters().entrySet()) {
            counts.addProperty(counter.getKey(), counter.getValue().count(r.data, u));
        }
        JsonObject o = new JsonObject();
        o.add("unreadCounts", counts);
        return o;
    }

    /** OssTokenInfo: one-hour credentials for this server's OSS store. */
    private static JsonElement getOssToken(Request r) throws Refused {
        r.user();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String endPoint = r.server.ossEndpoint();
        return obj("AccessKeyId", "STS." + random(), "AccessKeySecret", random(), "Security", random() + random(),
                "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)),
                "endPoint", endPoint, "endPointForImg", endPoint, "buketName", SchoolData.BUCKET, "status", 200);
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
