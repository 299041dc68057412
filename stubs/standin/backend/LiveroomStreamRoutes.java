/*
 * Part of the backend stand-in (see BackendServer): the live room's stream status paths.
 *   POST /live/teaching/statusupload  courseId= lessonId= groupId= liveRoomId= onlineStatus= streamStatus=
 *                                     the signed-in student's own state in the lesson, kept in USERS
 *   GET  /live/teaching/statusloop     lessonId= groupId=       the lesson's status (LESSON_STATUS) and its students
 *   GET  /live/teaching/statusloopnew  courseId= lessonId= ...  the same, for a SaaS room
 *   GET  /live/branch/status           lessonId=                the branch card's opType (BRANCH)
 *   GET  /live/chat/onlyseeteacher     lessonId=                the "see only the teacher's chat" status (ONLY_TEACHER)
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
        public int audioStatus;
        public int videoStatus;
    }

    /** lessonId -> (uid -> state), in the order the students first reported. */
    public static final Map<Long, Map<Long, UserState>> USERS = new LinkedHashMap<>();
    /** lessonId -> the lesson's live status: 0 not started, 1 in class, 2 finished; a test or the console sets it. */
    public static final Map<Long, Integer> LESSON_STATUS = new LinkedHashMap<>();
    /** lessonId -> the branch card's opType */
    public static final Map<Long, Integer> BRANCH = new LinkedHashMap<>();
    /** lessonId -> 1 while students see only the teacher's chat */
    public static final Map<Long, Integer> ONLY_TEACHER = new LinkedHashMap<>();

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
        LESSON_STATUS.clear();
        BRANCH.clear();
        ONLY_TEACHER.clear();
        BackendServer.Route status = (user, params, base) -> {
            long lessonId = number(params.get("lessonId"));
            return Map.of("status", LESSON_STATUS.getOrDefault(lessonId, 0),
                    "userList", USERS.getOrDefault(lessonId, Map.of()).values());
        };
        routes.put("/live/teaching/statusloop", status);
        routes.put("/live/teaching/statusloopnew", status);
        routes.put("/live/branch/status", (user, params, base) ->
                Map.of("opType", BRANCH.getOrDefault(number(params.get("lessonId")), 0)));
        routes.put("/live/chat/onlyseeteacher", (user, params, base) ->
                Map.of("status", ONLY_TEACHER.getOrDefault(number(params.get("lessonId")), 0)));
    }

    static long number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
