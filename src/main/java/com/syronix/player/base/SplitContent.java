/*
 * Holds and parses the layout of a frame that carries two pictures. parse reads a JSON string into
 * an enabled flag and two rectangles, each built by SplitContentPart.parse. A missing part stays
 * null and a missing number reads as 0. toString prints everything for logs.
 */
package com.syronix.player.base;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One video frame that carries two pictures (audio and video played apart): the primary and the
 * secondary part, each a rectangle of the source frame.
 */
public class SplitContent {
    public boolean enabled;
    public SplitContentPart primary;
    public SplitContentPart secondary;

    public SplitContent(boolean enabled, SplitContentPart primary, SplitContentPart secondary) {
        this.enabled = enabled;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Reads {"enabled":..,"primary":{x,y,width,height},"secondary":{..}}; null when empty or unreadable. */
    public static SplitContent parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new SplitContent(object.optBoolean("enabled"),
                    SplitContentPart.parse(object.optJSONObject("primary")),
                    SplitContentPart.parse(object.optJSONObject("secondary")));
        } catch (Exception e) {
            // Any JSON error makes the whole result null, not a partly filled object.
            return null;
        }
    }

    @Override
    public String toString() {
        return "SplitContent{enabled=" + enabled + ", primary=" + primary + ", secondary=" + secondary + '}';
    }

    public static class SplitContentPart {
        public int x;
        public int y;
        public int width;
        public int height;

        public SplitContentPart(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        static SplitContentPart parse(JSONObject object) {
            if (object == null) {
                return null;
            }
            // optInt gives 0 for an absent or non-numeric field, so {"x":10} becomes [10,0,0,0].
            return new SplitContentPart(object.optInt("x"), object.optInt("y"), object.optInt("width"), object.optInt("height"));
        }

        @Override
        public String toString() {
            // Prints in x, y, width, height order, e.g. [0,0,640,360].
            return "[" + x + "," + y + "," + width + "," + height + "]";
        }
    }
}
