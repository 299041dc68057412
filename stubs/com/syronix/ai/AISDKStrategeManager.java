package com.syronix.ai;

/**
 * Stand-in for the on-device pose AI SDK (a native engine with its models, not rebuilt). No model
 * runs here: processRgb measures the RGB frame it is given, taking the pixels far from the frame's
 * top-left colour as the body, and answers one body whose nose is the body's top point, whose
 * keypoints 9 and 10 are its leftmost and rightmost points, and whose other keypoints sit at the
 * body's box centre. An empty frame answers no body.
 */
public class AISDKStrategeManager {
    /** The size of the frame the pose model takes. */
    public static final int INPUT_WIDTH = 224;
    public static final int INPUT_HEIGHT = 224;

    private static final int KEYPOINTS = 17;
    private static boolean sdkInited;
    private static boolean bodyInited;

    public interface InitedCallback {
        void onInited(boolean inited, int status);
    }

    /** The answer of one frame: the bodies one after another, 5 + 17 * 3 values each. */
    public interface ProcessCallback {
        void onResult(int type, float[] result);
    }

    public static void initSdk(boolean async, InitedCallback callback) {
        sdkInited = true;
        callback.onInited(true, 0);
    }

    public static void initBody(InitedCallback callback) {
        if (!sdkInited) {
            callback.onInited(false, 1);
            return;
        }
        bodyInited = true;
        callback.onInited(true, 0);
    }

    public static void managerRelease() {
        sdkInited = false;
        bodyInited = false;
    }

    public static void processRgb(int type, byte[] rgb, int width, int height, ProcessCallback callback) {
        if (!bodyInited) {
            callback.onResult(type, new float[0]);
            return;
        }
        int left = width, top = height, right = -1, bottom = -1;
        int[] noseAt = null, leftAt = null, rightAt = null;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 3;
                int diff = 0;
                for (int c = 0; c < 3; c++) {
                    diff += Math.abs((rgb[i + c] & 0xFF) - (rgb[c] & 0xFF));
                }
                if (diff <= 96) continue;
                if (noseAt == null) noseAt = new int[]{x, y};
                if (x < left) {
                    left = x;
                    leftAt = new int[]{x, y};
                }
                if (x >= right) {
                    right = x;
                    rightAt = new int[]{x, y};
                }
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
        }
        if (noseAt == null) {
            callback.onResult(type, new float[0]);
            return;
        }
        float[] body = new float[5 + KEYPOINTS * 3];
        body[0] = left;
        body[1] = top;
        body[2] = right + 1;
        body[3] = bottom + 1;
        body[4] = 0.9f;
        for (int k = 0; k < KEYPOINTS; k++) {
            int[] at = k == 0 ? noseAt : k == 9 ? leftAt : k == 10 ? rightAt : null;
            body[5 + k * 3] = at == null ? (left + right + 1) / 2f : at[0];
            body[5 + k * 3 + 1] = at == null ? (top + bottom + 1) / 2f : at[1];
            body[5 + k * 3 + 2] = 0.9f;
        }
        callback.onResult(type, body);
    }
}
