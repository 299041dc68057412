/*
 * The AI course room's paths on the backend stand-in, answered from its lessons in memory.
 *   GET  /courseai/room/info?courseId=&lessonId=   the AI room of a lesson (ids, directory, answer states,
 *        the files to download: its signal file and its video's playlist)
 *   GET  /courseai/room/signal?lessonId=   the lesson's recorded signals (a JSON array; each question's
 *        signal names its page); while the lesson's downloadFailures > 0 it answers 404
 *   GET  /courseai/room/video?lessonId=    the video's playlist (m3u8, one 1 s entry per second)
 *   GET  /courseai/question?lessonId=&interactId=   a question's page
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
        /** the video's length in ms; the signals as {sig_no, time, interactId, isFeedback}; failed downloads to come */
        public long length = 40000;
        public final List<Object[]> signals = new ArrayList<>();
        public int downloadFailures;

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

        public Lesson signal(int sigNo, long time, long interactId, int isFeedback) {
            signals.add(new Object[]{sigNo, time, interactId, isFeedback});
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
                .entry(1, 0, 30000, "总结", null)
                .signal(36100, 10000, 501, 0).signal(36100, 20000, 502, 1).signal(36100, 20000, 503, 0));
        Lesson shortLesson = new Lesson(1001, 2002, 3002)
                .entry(1, 0, 0, "热身", null)
                .entry(2, 601, 4000, "小测", 1)
                .entry(1, 0, 8000, "回顾", null)
                .signal(36100, 4000, 601, 0).signal(36100, 8000, 602, 0);
        shortLesson.length = 12000;
        LESSONS.put(2002L, shortLesson);
        // a 3D question (the Unity host's); its signal file fails once
        Lesson flaky = new Lesson(1002, 2003, 3003).entry(1, 0, 0, "导入", null).entry(2, 701, 5000, "搭一搭", 0).signal(38501, 5000, 701, 1);
        flaky.downloadFailures = 1;
        LESSONS.put(2003L, flaky);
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
            String query = "?courseId=" + lesson.courseId + "&lessonId=" + lesson.lessonId;
            List<Map<String, Object>> files = List.of(
                    Map.of("fileId", "record_signal_0.json", "url", base + "/courseai/room/signal" + query),
                    Map.of("fileId", "lecture/video.m3u8", "url", base + "/courseai/room/video" + query));
            return Map.of("roomInfo", roomInfo, "interactInitConf", Map.of("interactAnswerStatus", statuses),
                    "videoDirectoryNew", lesson.directory, "downInfoList", files,
                    "lcsConfig", List.of(Map.of("liveRoomId", lesson.liveRoomId, "host", "127.0.0.1", "port", 0)));
        });
        routes.put("/courseai/room/signal", (user, params, base) -> {
            Lesson lesson = LESSONS.get(parse(params.get("lessonId")));
            if (lesson == null) return BackendServer.error(1, "课程不存在");
            if (lesson.downloadFailures > 0) {
                lesson.downloadFailures--;
                throw new java.io.FileNotFoundException("signal file of lesson " + lesson.lessonId + " not available");
            }
            List<Map<String, Object>> signals = new ArrayList<>();
            for (Object[] signal : lesson.signals) {
                String page = base + "/courseai/question?lessonId=" + lesson.lessonId + "&interactId=" + signal[2];
                signals.add(Map.of("sig_no", signal[0], "time", signal[1], "msg",
                        new com.google.gson.Gson().toJson(Map.of("interactId", signal[2], "url", page, "isFeedback", signal[3]))));
            }
            return new BackendServer.Raw("application/json", new com.google.gson.Gson().toJson(signals).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        routes.put("/courseai/room/video", (user, params, base) -> {
            Lesson lesson = LESSONS.get(parse(params.get("lessonId")));
            if (lesson == null) return BackendServer.error(1, "课程不存在");
            StringBuilder playlist = new StringBuilder("#EXTM3U\n");
            for (long s = 0; s < lesson.length / 1000; s++) playlist.append("#EXTINF:1.0,\nseg").append(s).append(".ts\n");
            return new BackendServer.Raw("application/vnd.apple.mpegurl", playlist.append("#EXT-X-ENDLIST\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        routes.put("/courseai/question", (user, params, base) -> {
            Lesson lesson = LESSONS.get(parse(params.get("lessonId")));
            long interactId = parse(params.get("interactId"));
            String name = "第 " + interactId + " 题";
            for (Map<String, Object> entry : lesson == null ? List.<Map<String, Object>>of() : lesson.directory) {
                if (entry.get("interactId").equals(interactId)) name = (String) entry.get("name");
            }
            return new BackendServer.Raw("text/html; charset=utf-8", ("<html><body><h2>" + name + "</h2></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
