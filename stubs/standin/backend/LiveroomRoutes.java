/*
 * Stand-in for the backend's live-room paths (part of the backend stand-in, not rebuilt):
 *   GET  /live/room/preloading  courseId= lessonId=   the steps before the room and the downloads
 *   GET  /live/room/init        courseId= lessonId=   the live room the lesson runs in
 *   GET  /live/room/initroom    courseId= lessonId=   the room's style switches and course info
 *   GET  /live/room/signal      courseId= lessonId=   the recorded lesson's signal file
 *   GET  /live/room/container   courseId= lessonId= type= file=   a file of the lesson's container package of that type
 *   GET  /live/room/enter       courseId= lessonId=   the room and its set-up, when the download page enters
 *   GET  /live/room/signalrecover courseId= lessonId= liveRoomId=   the live room's signals so far
 *                                 (the recorded ones, then those pushed on its long connection)
 *   GET  /live/room/courseware    courseId= lessonId=   a live lesson's courseware zip
 *   POST /live/playback/progress courseId= lessonId= liveRoomId= progress= duration=   how far it was watched
 * Lessons live in the in-memory table below; an unknown lesson is errNo 2. Lesson 3001 is
 * recorded (its local signal file), 3002 a live mix room (roomType 1, signals on the long
 * connection, 3001's question packages), 3003 a mixed-screen lesson (roomType 2), all of course 2001.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveroomRoutes {
    /** A lesson: its room, switches and recorded signals. */
    public static class Lesson {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public long classId = 1;
        public long groupId = 1;
        public String lessonName = "";
        /** the lesson's start (s), 5 minutes before the backend started, and its length (s) */
        public long startTime = System.currentTimeMillis() / 1000 - 300;
        public long duration = 45 * 60;
        public int mixRoomStepType;
        /** 0 recorded, 1 live mix room, 2 mixed screen (RoomData.ROOM_TYPE_*) */
        public int roomType;
        public String teacherStreamId = "";
        public int signoLocalSource = 1;
        public int signoLcsChannel;
        public int progressbarVisible = 1;
        public int playbackUploadProgress = 1;
        public int isFinishLesson = 1;
        public String liveRoomExtraInfo = "{}";
        /** the recorded video, where the student left off (s), and seconds until a banxue class starts */
        public String videoAddress = "";
        public int currentVideoProgress;
        public int banxueCountDown;
        public int isBranchSwitch = 1;
        /** container packages: package type (83 Cocos, 21 question page) -> file name -> content */
        public final Map<Integer, Map<String, String>> packages = new LinkedHashMap<>();
        /** signals: {sig_no, time, msg} */
        public final List<Map<String, Object>> signals = new ArrayList<>();
    }

    /** courseId_lessonId -> lesson */
    public static final Map<String, Lesson> lessons = new LinkedHashMap<>();
    /** uid_courseId_lessonId -> {progress, duration} in seconds */
    public static final Map<String, int[]> progress = new LinkedHashMap<>();

    static void register(Map<String, BackendServer.Route> routes) {
        lessons.clear();
        progress.clear();
        standin.lcs.LcsServer.clearSent();
        Lesson lesson = new Lesson();
        lesson.courseId = 2001;
        lesson.lessonId = 3001;
        lesson.liveRoomId = 4001;
        lesson.lessonName = "分数的认识";
        lesson.videoAddress = "/playback/segment?videoId=3001&i=0"; // a video on this backend (see preloading)
        lesson.signals.add(signal(100, 1000, "{}"));
        lesson.signals.add(signal(701, 3000, "{\"interactId\":8,\"title\":\"拼一拼\"}"));
        lesson.signals.add(signal(702, 5000, "{\"interactId\":8}"));
        lesson.signals.add(signal(36211, 6000, "{\"picUrl\":\"\",\"bgcolor\":\"#FF8800\"}"));
        lesson.signals.add(signal(36212, 7500, "{}"));
        lesson.signals.add(signal(36100, 10000, "{\"interactId\":7,\"title\":\"分一分\"}"));
        lesson.signals.add(signal(36101, 20000, "{\"interactId\":7}"));
        lesson.signals.add(signal(801, 22000, "{\"interactId\":9,\"title\":\"选一选\"}"));
        lesson.signals.add(signal(802, 26000, "{\"interactId\":9}"));
        lesson.packages.put(83, Map.of("container-signal.json", "{\"signalNo\":[{\"signo\":701,\"type\":1},{\"signo\":702,\"type\":2}]}"));
        lesson.packages.put(21, Map.of("container-signal.json", "{\"signalNo\":[{\"signo\":801,\"type\":1},{\"signo\":802,\"type\":2}]}",
                "index.html", "<html><body>选一选</body></html>"));
        lessons.put(key(lesson.courseId, lesson.lessonId), lesson);
        live(3002, 1, "分数的加法").packages.putAll(lesson.packages); // the same question packages as 3001
        live(3003, 2, "分数的减法");

        routes.put("/live/room/preloading", (user, params, base) -> lesson(params, l -> preloading(l, base)));
        routes.put("/live/room/init", (user, params, base) -> lesson(params, LiveroomRoutes::init));
        routes.put("/live/room/initroom", (user, params, base) -> lesson(params, LiveroomRoutes::initroom));
        routes.put("/live/room/signal", (user, params, base) -> lesson(params,
                l -> new BackendServer.Raw("application/json", new com.google.gson.Gson().toJson(l.signals).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        routes.put("/live/room/container", (user, params, base) -> lesson(params, l -> {
            String file = l.packages.getOrDefault(Integer.parseInt(params.getOrDefault("type", "0")), Map.of()).get(params.get("file"));
            return file == null ? BackendServer.error(2, "文件不存在")
                    : new BackendServer.Raw("application/octet-stream", file.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }));
        routes.put("/live/room/enter", (user, params, base) -> lesson(params, l -> Map.of("courseId", l.courseId,
                "lessonId", l.lessonId, "liveRoomId", l.liveRoomId, "init", init(l), "initroom", initroom(l))));
        routes.put("/live/room/courseware", (user, params, base) -> lesson(params, l -> {
            try {
                return new BackendServer.Raw("application/zip", YkJsRoutes.zip("lesson.json", "{\"lessonName\":\"" + l.lessonName + "\"}"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }));
        routes.put("/live/room/signalrecover", (user, params, base) -> lesson(params, LiveroomRoutes::signalRecover));
        routes.put("/live/playback/progress", (user, params, base) -> {
            long uid = user == null ? 0 : user.uid;
            int[] value = {Integer.parseInt(params.getOrDefault("progress", "0")), Integer.parseInt(params.getOrDefault("duration", "0"))};
            progress.put(uid + "_" + params.get("courseId") + "_" + params.get("lessonId"), value);
            return Map.of("progress", value[0]);
        });
    }

    /** A live lesson of course 2001 in room lessonId + 1000, its teacher's stream teacher_<room>. */
    private static Lesson live(long lessonId, int roomType, String name) {
        Lesson lesson = new Lesson();
        lesson.courseId = 2001;
        lesson.lessonId = lessonId;
        lesson.liveRoomId = lessonId + 1000;
        lesson.lessonName = name;
        lesson.roomType = roomType;
        lesson.teacherStreamId = "teacher_" + lesson.liveRoomId;
        lesson.signoLocalSource = 0;
        lesson.signoLcsChannel = 1;
        lesson.videoAddress = "/playback/segment?videoId=" + lessonId + "&i=0"; // a video on this backend
        lessons.put(key(lesson.courseId, lesson.lessonId), lesson);
        return lesson;
    }

    public static Map<String, Object> signal(int sigNo, long time, String msg) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("sig_no", sigNo);
        s.put("time", time);
        s.put("msg", msg);
        return s;
    }

    private static String key(Object courseId, Object lessonId) {
        return courseId + "_" + lessonId;
    }

    private static Object lesson(Map<String, String> params, java.util.function.Function<Lesson, Object> answer) {
        Lesson l = lessons.get(key(params.get("courseId"), params.get("lessonId")));
        return l == null ? BackendServer.error(2, "课程不存在") : answer.apply(l);
    }

    private static Object preloading(Lesson l, String base) {
        // a recorded lesson downloads its signal file, a live one its courseware
        boolean local = l.signoLocalSource == 1;
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("fileId", local ? "record_signal_" + l.liveRoomId + ".json" : "courseware_" + l.liveRoomId + ".zip");
        file.put("url", base + (local ? "/live/room/signal" : "/live/room/courseware") + "?courseId=" + l.courseId + "&lessonId=" + l.lessonId);
        file.put("sourceList", List.of());
        List<Object> files = new ArrayList<>(List.of(file));
        l.packages.forEach((type, content) -> content.keySet().forEach(name -> files.add(Map.of("fileId", name,
                "url", base + "/live/room/container?courseId=" + l.courseId + "&lessonId=" + l.lessonId + "&type=" + type + "&file=" + name,
                "sourceList", List.of(Map.of("sourceType", type))))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mixRoomStepType", l.mixRoomStepType);
        data.put("downInfoList", files);
        data.put("mixRoomVideoInfo", Map.of("isFinishLesson", l.isFinishLesson, "videoAddress", l.videoAddress.startsWith("/") ? base + l.videoAddress : l.videoAddress,
                "currentVideoProgress", l.currentVideoProgress, "banxueCountDown", l.banxueCountDown));
        return data;
    }

    /** Every signal sent so far (its body as "data"), numbered from 1 in order: the recorded ones, then the room's pushes under their packageId. */
    private static Object signalRecover(Lesson l) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : l.signals) {
            list.add(Map.of("signal_id", list.size() + 1, "sig_no", s.get("sig_no"), "time", s.get("time"), "data", s.get("msg")));
        }
        for (String pushed : standin.lcs.LcsServer.sent(l.liveRoomId)) {
            com.google.gson.JsonObject s = com.google.gson.JsonParser.parseString(pushed).getAsJsonObject();
            long id = s.has("packageId") ? s.get("packageId").getAsLong() : list.size() + 1;
            list.add(Map.of("signal_id", id, "sig_no", s.get("sig_no").getAsInt(), "time", 0, "data", s.has("msg") ? s.get("msg").getAsString() : "{}"));
        }
        long max = 0;
        for (Map<String, Object> s : list) {
            max = Math.max(max, ((Number) s.get("signal_id")).longValue());
        }
        return Map.of("max_signal_id", max, "msg_list", list);
    }

    private static Object init(Lesson l) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("courseId", l.courseId);
        room.put("lessonId", l.lessonId);
        room.put("liveRoomId", l.liveRoomId);
        room.put("classId", l.classId);
        room.put("roomType", l.roomType);
        room.put("teacherStreamId", l.teacherStreamId);
        room.put("liveRoomExtraInfo", l.liveRoomExtraInfo);
        room.put("groupInfos", Map.of("groupId", l.groupId));
        return Map.of("courseId", l.courseId, "lessonId", l.lessonId, "roomInfo", room);
    }

    private static Object initroom(Lesson l) {
        Map<String, Object> style = new LinkedHashMap<>();
        style.put("signoLocalSource", Map.of("type", l.signoLocalSource));
        style.put("signoLcsChannel", Map.of("type", l.signoLcsChannel));
        style.put("progressbarVisible", Map.of("type", l.progressbarVisible));
        style.put("playbackUploadProgress", Map.of("type", l.playbackUploadProgress));
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("courseId", l.courseId);
        course.put("lessonId", l.lessonId);
        course.put("lessonName", l.lessonName);
        course.put("startTime", l.startTime);
        course.put("duration", l.duration);
        course.put("curLiveRoomId", l.liveRoomId);
        course.put("isBranchSwitch", l.isBranchSwitch);
        return Map.of("studentTplConf", Map.of("styleConfigDTO", style), "courseInfo", course);
    }
}
