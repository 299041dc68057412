package com.dradenor.ai.api;

/** The backend's image upload rule for one recognition type. */
public class AIImgUploadConfig {
    public int type;
    public int usingIndex;
    public int value;
}
