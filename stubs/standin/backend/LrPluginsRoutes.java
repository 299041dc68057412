/*
 * Part of the backend stand-in (see BackendServer): the room plugins' paths.
 *   POST /live/ai/concernsubmit  courseId= lessonId= liveRoomId= content=
 *                                the signed-in (or anonymous, uid 0) student's last states, kept in CONCERNS
 */
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LrPluginsRoutes {

    /** "uid_lessonId" -> the content of the last state submit. */
    public static final Map<String, String> CONCERNS = new LinkedHashMap<>();

    private LrPluginsRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        CONCERNS.clear();
        routes.put("/live/ai/concernsubmit", (user, params, base) -> {
            CONCERNS.put((user == null ? 0 : user.uid) + "_" + params.getOrDefault("lessonId", "0"),
                    params.getOrDefault("content", ""));
            return Map.of();
        });
    }
}
