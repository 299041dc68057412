/*
 * Holds the route path constants for the course-AI services in a class with a private constructor
 * and a single INSTANCE.
 */
package com.dradenor.course_ai.service;

public final class LiveAiRouter {
    public static final LiveAiRouter INSTANCE = new LiveAiRouter();
    public static final String LIVE_AI_3D = "/courseAi/service/ai/3d";
    public static final String LIVE_AI_DEPEND = "/courseAi/service/ai/depend";
    public static final String LIVE_AI_ROOM_DOWNLOAD = "/courseAi/service/ai/download";
    public static final String LIVE_AI_ROOM_ENTER_ROUTER = "/courseAi/service/ai/enterRoom";
    private static final String LIVE_AI_ROOM_GROUP = "/courseAi/service";

    private LiveAiRouter() {
    }
}
