/*
 * Part of the backend stand-in (see BackendServer): the live room's popup paths.
 *   GET  /literacy/main/popup/get                  the first popup that this user has not seen
 *   POST /literacy/main/popup/report  bannerIds=   marks those popups seen by this user
 *   GET  /chat/ajax/xssubmitmessage  courseId= lessonId= type= content= touid= ...
 *                                     the signed-in user's chat message, kept in CHAT
 *   GET  /live/homework/status  lessonId=          the lesson's homework, from HOMEWORK (3001, 2001 answered)
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PopupChatHomeworkRoutes {

    public static class Popup {
        public long bannerId;
        public String bannerImgUrl = "";
        public String title = "";
        public String titleContent = "";
        public String btnText = "";
        public String jumpUrl = "";
        public String reportUrl = "";
        /** the users (uid, 0 for none) who were shown it */
        public final transient Set<Long> seenBy = new HashSet<>();
    }

    /** The popups, in order; a test adds them. */
    public static final List<Popup> POPUPS = new ArrayList<>();

    /** A chat message as the server keeps it. */
    public static class Message {
        public long id;
        public long uid;
        public String uname;
        public long touid;
        public String content;
        public long type;
        public long createTime;
        public String lessonId;
    }

    /** The chat messages, in the order they came. */
    public static final List<Message> CHAT = new ArrayList<>();

    /** A lesson's homework: paperStatus 0 answered, -1 not; switchStatus "1" allows a PC answer at pcJumpUrl. */
    public static class Homework {
        public int paperStatus = -1;
        public String switchStatus = "0";
        public String pcJumpUrl = "";
    }

    /** lessonId -> its homework; a lesson with none answers the defaults. */
    public static final Map<Long, Homework> HOMEWORK = new java.util.HashMap<>();

    private PopupChatHomeworkRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        POPUPS.clear();
        routes.put("/literacy/main/popup/get", (user, params, base) -> {
            long uid = user == null ? 0 : user.uid;
            for (Popup popup : POPUPS) {
                if (!popup.seenBy.contains(uid)) {
                    return Map.of("popup", popup);
                }
            }
            return Map.of();
        });
        CHAT.clear();
        HOMEWORK.clear();
        // the lessons' homework: 3001 answered, to be handed in on a PC too; 2001 answered; others not yet
        Homework pc = new Homework();
        pc.paperStatus = 0;
        pc.switchStatus = "1";
        pc.pcJumpUrl = "https://pc.example/homework/3001";
        HOMEWORK.put(3001L, pc);
        Homework answered = new Homework();
        answered.paperStatus = 0;
        HOMEWORK.put(2001L, answered);
        routes.put("/live/homework/status", (user, params, base) ->
                HOMEWORK.getOrDefault(number(params.get("lessonId")), new Homework()));
        routes.put("/chat/ajax/xssubmitmessage", (user, params, base) -> {
            if (user == null) {
                return BackendServer.error(3, "未登录");
            }
            String content = params.getOrDefault("content", "");
            if (content.isEmpty()) {
                return BackendServer.error(1, "消息为空");
            }
            Message message = new Message();
            message.id = CHAT.size() + 1;
            message.uid = user.uid;
            message.uname = user.uname;
            message.touid = number(params.get("touid"));
            message.content = content;
            message.type = number(params.get("type"));
            message.createTime = System.currentTimeMillis() / 1000;
            message.lessonId = params.getOrDefault("lessonId", "");
            CHAT.add(message);
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("status", 1);
            data.put("id", message.id);
            data.put("uname", message.uname);
            data.put("uid", message.uid);
            data.put("touid", message.touid);
            data.put("content", message.content);
            data.put("type", message.type);
            data.put("createTime", message.createTime);
            return Map.of("data", data);
        });
        routes.put("/literacy/main/popup/report", (user, params, base) -> {
            long uid = user == null ? 0 : user.uid;
            String ids = params.getOrDefault("bannerIds", "");
            int marked = 0;
            for (Popup popup : POPUPS) {
                for (String id : ids.split(",")) {
                    if (id.trim().equals(String.valueOf(popup.bannerId))) {
                        popup.seenBy.add(uid);
                        marked++;
                    }
                }
            }
            return marked == 0 ? BackendServer.error(1, "没有这个弹窗") : Map.of();
        });
    }

    private static long number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
