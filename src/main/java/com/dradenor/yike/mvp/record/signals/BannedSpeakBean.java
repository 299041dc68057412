package com.dradenor.yike.mvp.record.signals;

import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/** The chat-ban state at a play time: the last ban or unban signal before it, and that signal's time. */
public class BannedSpeakBean {
    private final long time;
    private final List<MediaMessage> bannedSpeakList = new ArrayList<>();

    public BannedSpeakBean(MediaMessage signal) {
        this.time = signal == null ? 0 : signal.time;
        if (signal != null) {
            bannedSpeakList.add(signal);
        }
    }

    public long getTime() {
        return time;
    }

    public List<MediaMessage> getBannedSpeakList() {
        return bannedSpeakList;
    }
}
