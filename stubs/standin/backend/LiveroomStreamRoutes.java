/*
 * Part of the backend stand-in (see BackendServer): the live room's stream status paths.
 *   POST /live/teaching/statusupload  courseId= lessonId= groupId= liveRoomId= onlineStatus= streamStatus=
 *                                     the signed-in student's own state in the lesson, kept in USERS
 */
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveroomStreamRoutes {

    /** A student's state in a lesson as the last upload gave it. */
    public static class UserState {
        public long uid;
        public int onlineStatus;
        public int streamStatus;
    }

    /** lessonId -> (uid -> state), in the order the students first reported. */
    public static final Map<Long, Map<Long, UserState>> USERS = new LinkedHashMap<>();

    private LiveroomStreamRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        USERS.clear();
        routes.put("/live/teaching/statusupload", (user, params, base) -> {
            if (user == null) {
                return BackendServer.error(3, "未登录");
            }
            UserState state = USERS.computeIfAbsent(number(params.get("lessonId")), l -> new LinkedHashMap<>())
                    .computeIfAbsent(user.uid, uid -> new UserState());
            state.uid = user.uid;
            state.onlineStatus = (int) number(params.get("onlineStatus"));
            state.streamStatus = (int) number(params.get("streamStatus"));
            return Map.of();
        });
    }

    static long number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
