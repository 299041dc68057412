package com.dradenor.yike.mvp.message.recover;

import java.util.HashSet;
import java.util.Set;

/** Remembers the question packs the student has answered in this run of the app. */
public class InteractStatusSaver {
    private static final Set<Long> answeredPacks = new HashSet<>();

    public static synchronized void saveAnswerStatus(long packId) {
        answeredPacks.add(packId);
    }
}
