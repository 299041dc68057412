package com.baidu.homework.voice.api;

/** Whether an evaluation config can run, and why not. */
public class ConfigCheckResult {
    public boolean success;
    public String message;

    public ConfigCheckResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
