package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import java.util.HashMap;
import java.util.Map;

/** The animation keys the results of one room have used, by interaction id. */
public class MixInteractionLottieKeyManager {
    private final Map<Integer, String> keys = new HashMap<>();

    public void clear() {
        keys.clear();
    }
}
