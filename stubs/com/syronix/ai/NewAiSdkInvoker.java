package com.syronix.ai;

/**
 * Stand-in for the native on-device AI engine that NewAiSdkInvoker binds (a JNI library with
 * its models). No model runs here: each call measures the RGB frame it is given, finding the
 * region that stands out from the frame's border colour, and answers from that region.
 */
public class NewAiSdkInvoker {

    /** One engine answer: the value, the engine's note on it and whether the image is to be uploaded. */
    public static class InvokeResult {
        public Object value;
        public String extraInfo;
        public boolean upload;

        InvokeResult(Object value, String extraInfo) {
            this.value = value;
            this.extraInfo = extraInfo;
        }
    }

    /** The engine is linked in: 0 means initialized. */
    public static int getInitStatus() {
        return 0;
    }

    /** Seconds a gesture, a distance state and inattention must last before they count. */
    public static float getHandTime() {
        return 1f;
    }

    public static float getDistanceTime() {
        return 3f;
    }

    public static float getAttentionTime() {
        return 5f;
    }

    /** The stand-in keeps no tracking state between frames, so there is nothing to clear. */
    public static void clearHand() {
    }

    public static void clearFace() {
    }

    /** Near when the subject covers more than a third of the frame. */
    public static InvokeResult getDistance(byte[] rgb, int width, int height, int channel, String scene, int version) {
        int[] box = subject(rgb, width, height, channel);
        float share = box == null ? 0 : area(box) / (float) (width * height);
        return new InvokeResult(share > 1f / 3, "{\"share\":" + share + "}");
    }

    /** One face box {left, top, right, bottom, score} per subject found; none on a plain frame. */
    public static InvokeResult getFaceMergeDetectFace(byte[] rgb, int width, int height, int channel, String scene, int version) {
        int[] box = subject(rgb, width, height, channel);
        float[][] faces = box == null ? new float[0][]
                : new float[][]{{box[0], box[1], box[2], box[3], area(box) / (float) (width * height)}};
        return new InvokeResult(faces, "{\"faces\":" + faces.length + "}");
    }

    /** Five keypoints (eyes, nose, mouth corners) placed in the face box. */
    public static InvokeResult getFaceMergeKeypoints(byte[] rgb, int width, int height, int channel, float[] face, String scene, int version) {
        float w = face[2] - face[0];
        float h = face[3] - face[1];
        float[] points = {
                face[0] + w * 0.3f, face[1] + h * 0.35f, face[0] + w * 0.7f, face[1] + h * 0.35f,
                face[0] + w * 0.5f, face[1] + h * 0.55f,
                face[0] + w * 0.35f, face[1] + h * 0.75f, face[0] + w * 0.65f, face[1] + h * 0.75f};
        return new InvokeResult(points, "");
    }

    /** The face around the keypoints, scaled to 112x112 RGB. */
    public static InvokeResult getFaceMergeAlign(byte[] rgb, int width, int height, int channel, float[] keypoints, String scene, int version) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (int i = 0; i + 1 < keypoints.length; i += 2) {
            left = Math.min(left, keypoints[i]);
            right = Math.max(right, keypoints[i]);
            top = Math.min(top, keypoints[i + 1]);
            bottom = Math.max(bottom, keypoints[i + 1]);
        }
        byte[] out = new byte[112 * 112 * 3];
        for (int y = 0; y < 112; y++) {
            for (int x = 0; x < 112; x++) {
                int sx = Math.min(width - 1, (int) (left + (right - left) * x / 112));
                int sy = Math.min(height - 1, (int) (top + (bottom - top) * y / 112));
                System.arraycopy(rgb, (sy * width + sx) * channel, out, (y * 112 + x) * 3, 3);
            }
        }
        return new InvokeResult(out, "");
    }

    /** The mean colour of each cell of a 4x4 grid, scaled to 0..1: 48 values. */
    public static InvokeResult getFaceMergeExtractFecture(byte[] rgb, int width, int height, int channel, String scene, int version) {
        float[] feature = new float[48];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cell = (y * 4 / height) * 4 + x * 4 / width;
                for (int c = 0; c < 3; c++) {
                    feature[cell * 3 + c] += (rgb[(y * width + x) * channel + c] & 0xFF) / 255f;
                }
            }
        }
        float cellPixels = (width / 4f) * (height / 4f);
        for (int i = 0; i < feature.length; i++) {
            feature[i] /= cellPixels;
        }
        return new InvokeResult(feature, "");
    }

    /** Body landmark rows {x, y, score}: head, shoulders' middle, hips' middle, feet. */
    public static InvokeResult bodyDetLandmarkInfer(byte[] rgb, int width, int height, int channel, String scene, int version) {
        int[] box = subject(rgb, width, height, channel);
        if (box == null) {
            return new InvokeResult(new float[0][], "{\"body\":0}");
        }
        float cx = (box[0] + box[2]) / 2f;
        float h = box[3] - box[1];
        float[][] rows = {{cx, box[1], 1f}, {cx, box[1] + h * 0.25f, 1f}, {cx, box[1] + h * 0.6f, 1f}, {cx, box[3], 1f}};
        return new InvokeResult(rows, "{\"body\":1}");
    }

    /** A raised hand: the subject box as "left,top,right,bottom" when one stands out, else "". */
    public static InvokeResult getHand(byte[] rgb, int width, int height, int channel, String scene, int version) {
        int[] box = subject(rgb, width, height, channel);
        return new InvokeResult(box == null ? "" : box[0] + "," + box[1] + "," + box[2] + "," + box[3], "");
    }

    /** 1 when someone is in the frame (attending), 2 when the frame is empty. */
    public static InvokeResult getAttention(byte[] rgb, int width, int height, int channel, String scene, int version) {
        return new InvokeResult(subject(rgb, width, height, channel) == null ? 2 : 1, "");
    }

    /** The box {left, top, right, bottom} of the pixels far from the top-left colour, or null. */
    private static int[] subject(byte[] rgb, int width, int height, int channel) {
        int[] box = {width, height, -1, -1};
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * channel;
                int diff = 0;
                for (int c = 0; c < 3; c++) {
                    diff += Math.abs((rgb[i + c] & 0xFF) - (rgb[c] & 0xFF));
                }
                if (diff > 96) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        return box[2] < 0 ? null : box;
    }

    private static int area(int[] box) {
        return (box[2] - box[0]) * (box[3] - box[1]);
    }
}
