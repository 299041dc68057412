package com.syronix.airclass.widget.guide.record;

import com.syronix.common.datastorage.BooleanStorage;

/**
 * Records which guides the user has seen, by key.
 */
public final class GuideTracker {

    private GuideTracker() {
    }

    public static void track(String key) {
        BooleanStorage.set(key, true);
    }
}
