package com.dradenor.course_ai.signal.message;

/** Stamps the AI room's signals with the room they belong to; init opens a room, release ends it. */
public final class AiSignalDispatcher {
    private static SignalBuildParameter parameter;

    public static void init(SignalBuildParameter buildParameter) {
        parameter = buildParameter;
    }

    public static SignalBuildParameter getParameter() {
        return parameter;
    }

    public static void release() {
        parameter = null;
    }
}
