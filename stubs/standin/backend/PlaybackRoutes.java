/*
 * Stand-in for the backend's lesson and replay paths (part of the backend stand-in, not rebuilt):
 *   GET /lesson/detail   courseId= lessonId=   the lesson, its replay video, expiry and app link
 *   GET /playback/video  videoId=             the video's name, size and play list address
 *   GET /playback/media  videoId= [encrypt=1] the play list (m3u8); encrypted: Base64 of AES/ECB
 *                                             under the MD5 of the video's play key
 *   GET /playback/segment videoId= i=          one segment's bytes
 *   GET /live/config     courseId= lessonId=   the room's switches
 *   GET /course/lessons  courseId=             the course's lessons that have a replay
 * /lesson/detail and /course/lessons need a signed-in user (errNo 3); an unknown id is errNo 1.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PlaybackRoutes {
    public static class Lesson {
        public long courseId;
        public long lessonId;
        public String courseName;
        public String lessonName;
        public int videoId;
        public int liveState;
        public int teachingType;
        public boolean expired;
        /** ms; 0 for never */
        public long expDate;
    }

    public static class Video {
        public int videoId;
        public String videoName;
        public int segments = 3;
        public int segmentSeconds = 10;
        public int segmentBytes = 2048;
        public String playKey;
    }

    /** "courseId/lessonId" -> lesson; videoId -> video */
    public static final Map<String, Lesson> lessons = new LinkedHashMap<>();
    public static final Map<Integer, Video> videos = new LinkedHashMap<>();
    public static int closeWebViewFile;

    static void register(Map<String, BackendServer.Route> routes) {
        lessons.clear();
        videos.clear();
        closeWebViewFile = 0;
        String[] names = {"认识图形", "数的分解", "期末复习", "趣味测量"};
        for (int i = 0; i < names.length; i++) {
            Lesson lesson = new Lesson();
            lesson.courseId = 1001;
            lesson.lessonId = 2001 + i;
            lesson.courseName = "数学思维课";
            lesson.lessonName = names[i];
            lesson.videoId = 3001 + i;
            lesson.expired = i == 2;
            // the last one can still be downloaded, but its replay's date has passed
            lesson.expDate = lesson.expired || i == 3 ? System.currentTimeMillis() - 86400000L : 0;
            lessons.put(lesson.courseId + "/" + lesson.lessonId, lesson);
            Video video = new Video();
            video.videoId = lesson.videoId;
            video.videoName = lesson.lessonName;
            video.playKey = "key" + video.videoId;
            videos.put(video.videoId, video);
        }
        routes.put("/lesson/detail", (user, params, base) -> user == null ? BackendServer.error(3, "未登录")
                : detail(lessons.get(params.get("courseId") + "/" + params.get("lessonId"))));
        routes.put("/playback/video", (user, params, base) -> video(video(params), base));
        routes.put("/playback/media", (user, params, base) -> media(video(params), "1".equals(params.get("encrypt"))));
        routes.put("/playback/segment", (user, params, base) -> segment(video(params), params.get("i")));
        routes.put("/live/config", (user, params, base) -> Map.of("closeWebViewFile", closeWebViewFile));
        routes.put("/course/lessons", (user, params, base) -> user == null ? BackendServer.error(3, "未登录")
                : courseLessons(params.get("courseId")));
    }

    private static Video video(Map<String, String> params) {
        try {
            return videos.get(Integer.parseInt(params.get("videoId")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object detail(Lesson lesson) {
        if (lesson == null) {
            return BackendServer.error(1, "课节不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseId", lesson.courseId);
        data.put("lessonId", lesson.lessonId);
        data.put("courseName", lesson.courseName);
        data.put("lessonName", lesson.lessonName);
        data.put("videoId", lesson.videoId);
        data.put("liveState", lesson.liveState);
        data.put("teachingType", lesson.teachingType);
        data.put("videoExpireFlag", lesson.expired ? 1 : 0);
        data.put("expDate", lesson.expDate);
        data.put("jmpUrlForPlayback", "approuter://www.study.example/live/native/playback?courseId="
                + lesson.courseId + "&lessonId=" + lesson.lessonId);
        return data;
    }

    private static Object video(Video video, String base) {
        if (video == null) {
            return BackendServer.error(1, "视频不存在");
        }
        return Map.of("videoId", String.valueOf(video.videoId), "videoName", video.videoName,
                "playUrl", base + "/playback/media?videoId=" + video.videoId,
                "fileSize", (long) video.segments * video.segmentBytes);
    }

    private static Object media(Video video, boolean encrypt) {
        if (video == null) {
            return BackendServer.error(1, "视频不存在");
        }
        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + video.segmentSeconds + "\n");
        for (int i = 0; i < video.segments; i++) {
            list.append("#EXTINF:").append(video.segmentSeconds).append(".0,\n")
                    .append("segment?videoId=").append(video.videoId).append("&i=").append(i).append('\n');
        }
        list.append("#EXT-X-ENDLIST\n");
        byte[] body = list.toString().getBytes(StandardCharsets.UTF_8);
        if (encrypt) {
            try {
                byte[] secret = MessageDigest.getInstance("MD5").digest(video.playKey.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"));
                body = Base64.getEncoder().encode(cipher.doFinal(body));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return new BackendServer.Raw("application/vnd.apple.mpegurl", body);
    }

    private static Object segment(Video video, String index) {
        int i;
        try {
            i = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (video == null || i < 0 || i >= video.segments) {
            return BackendServer.error(1, "分片不存在");
        }
        byte[] bytes = new byte[video.segmentBytes];
        for (int b = 0; b < bytes.length; b++) {
            bytes[b] = (byte) (video.videoId + i + b);
        }
        return new BackendServer.Raw("video/mp2t", bytes);
    }

    private static Object courseLessons(String courseId) {
        List<Object> list = new ArrayList<>();
        for (Lesson lesson : lessons.values()) {
            if (String.valueOf(lesson.courseId).equals(courseId)) {
                list.add(detail(lesson));
            }
        }
        return Map.of("list", list);
    }
}
