package com.dradenor.ai.api;

/** Receives a recognition result and the image it was made from. */
public interface OnRecognizeCallback {

    void onRecognised(String imags, Result result);

    /** A recognised value with the recognition type it answers. */
    class Result<T> {
        public T result;
        public int type;
        public String extraInfo;
        public boolean notUpload;

        public Result(T result, int type) {
            this(result, type, "");
        }

        public Result(T result, int type, String extraInfo) {
            this(result, type, extraInfo, false);
        }

        public Result(T result, int type, String extraInfo, boolean upload) {
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
            this.notUpload = !upload;
        }
    }
}
