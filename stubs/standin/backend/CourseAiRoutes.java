/*
 * The AI course room's paths on the backend stand-in, answered from its lessons in memory.
 *   GET  /courseai/room/info?courseId=&lessonId=   the AI room of a lesson (ids, directory, answer states)
 *   GET  /courseai/jump/next?courseId=&lessonId=&jumpType=   where to go after the lesson: status 1
 *        with nextAppRouter when a route is set for that jumpType
 *   POST /courseai/room/lastframe lessonId=        marks that the lesson's video reached its end
 *   POST /interactproxy/api/submit interactId=&lessonId=   a question answered: it is unlocked
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseAiRoutes {
    /** An AI lesson: its directory entries and which questions are still locked. */
    public static class Lesson {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public final List<Map<String, Object>> directory = new ArrayList<>();
        /** interactId -> 1 unlocked, 0 locked */
        public final Map<Long, Integer> unlocked = new LinkedHashMap<>();
        public boolean lastFrame;
        public int submits;

        public Lesson(long courseId, long lessonId, long liveRoomId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public Lesson entry(int anchorType, long interactId, long startTime, String name, Integer isUnLocked) {
            directory.add(Map.of("anchorType", anchorType, "interactId", interactId, "startTime", startTime, "name", name));
            if (isUnLocked != null) unlocked.put(interactId, isUnLocked);
            return this;
        }
    }

    /** lessonId -> lesson; jumpType -> the route after a lesson entered with it. */
    public static final Map<Long, Lesson> LESSONS = new HashMap<>();
    public static final Map<Integer, String> NEXT_ROUTES = new HashMap<>();

    static void register(Map<String, BackendServer.Route> routes) {
        LESSONS.clear();
        NEXT_ROUTES.clear();
        LESSONS.put(2001L, new Lesson(1001, 2001, 3001)
                .entry(1, 0, 0, "导入", null)
                .entry(2, 501, 10000, "第一题", 1)
                .entry(2, 502, 20000, "第二题", 0)
                .entry(1, 0, 30000, "总结", null));
        NEXT_ROUTES.put(1, "flutter://course/next?lessonId=2002");
        routes.put("/courseai/room/info", (user, params, base) -> {
            if (user == null) return BackendServer.error(3, "未登录");
            Lesson lesson = LESSONS.get(parse(params.get("lessonId")));
            if (lesson == null || lesson.courseId != parse(params.get("courseId"))) {
                return BackendServer.error(1, "课程不存在");
            }
            Map<String, Object> roomInfo = Map.of("courseId", lesson.courseId, "lessonId", lesson.lessonId,
                    "liveRoomId", lesson.liveRoomId, "liveRoomExtraInfo", "");
            List<Map<String, Object>> statuses = new ArrayList<>();
            for (Map.Entry<Long, Integer> status : lesson.unlocked.entrySet()) {
                statuses.add(Map.of("interactId", status.getKey(), "isUnLocked", status.getValue()));
            }
            return Map.of("roomInfo", roomInfo, "interactInitConf", Map.of("interactAnswerStatus", statuses),
                    "videoDirectoryNew", lesson.directory,
                    "lcsConfig", List.of(Map.of("liveRoomId", lesson.liveRoomId, "host", "127.0.0.1", "port", 0)));
        });
        routes.put("/courseai/jump/next", (user, params, base) -> {
            String route = NEXT_ROUTES.get((int) parse(params.get("jumpType")));
            return route == null ? Map.of("status", 0, "nextAppRouter", "") : Map.of("status", 1, "nextAppRouter", route);
        });
        routes.put("/courseai/room/lastframe", (user, params, base) -> {
            Lesson lesson = LESSONS.get(parse(params.get("lessonId")));
            if (lesson == null) return BackendServer.error(1, "课程不存在");
            lesson.lastFrame = true;
            return Map.of();
        });
        routes.put("/interactproxy/api/submit", (user, params, base) -> {
            Lesson lesson = LESSONS.get(parse(params.get("lessonId")));
            long interactId = parse(params.get("interactId"));
            if (lesson == null || !lesson.unlocked.containsKey(interactId)) return BackendServer.error(1, "没有这道题");
            lesson.unlocked.put(interactId, 1);
            lesson.submits++;
            return Map.of("status", 1, "creditClerk", lesson.submits);
        });
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return -1;
        }
    }
}
