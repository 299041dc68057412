/*
 * Holds one received signal message as a serializable record: public fields carry ids, timing,
 * payload text and the signal's source, while a lazily created map keeps extra key-value data.
 * SignalChannel and SignalSnapshot group the int codes stored in signalChannel and signalSnapshot,
 * which default to local and normal.
 */
package com.dradenor.yike.mvp.video.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 收到的消息
 *
 */

public class MediaMessage implements Serializable{

    /**
     * Only local is zero and the other channels are negative, so each code fits the int
     * signalChannel field.
     */
    public @interface SignalChannel {
        int c_local = 0;
        int c_lcs = -1;
        int c_media = -2;
        int c_scs = -3;
    }

    public @interface SignalSnapshot {
        int is_normal = -1;
        int is_snapshot = -2;
    }

    public int version;
    public long packageId;
    public boolean isFake = false;
    public int sig_no;
    public long time;
    public String msg;
    public long lessonId;
    public String pageId;
    public String traceId;
    public long uid;
    public long roomId;
    public long sigTime;
    public long courseId;
    public long liveRoomId;

    public int signalChannel = SignalChannel.c_local;
    public int signalSnapshot = SignalSnapshot.is_normal;

    /**
     * Stays null until the first setExt call, so getExt() returns null for a message without
     * extras.
     */
    private Map<String, Object> ext = null;


    /**
     * A repeated key replaces the earlier value.
     */
    public void setExt(String key, Object value) {
        if (ext == null) {
            ext = new HashMap<>(1);
        }
        ext.put(key, value);
    }

    /**
     * Because containsKey is checked rather than the fetched value, a key stored with null yields
     * null, not defValue.
     */
    public Object getExt(String key, Object defValue) {
        if (ext != null && ext.containsKey(key)) {
            return ext.get(key);
        }
        return defValue;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * version starts at 0, so a message whose version was never set counts as old.
     */
    public boolean isOldVersion() {
        return version == 0;
    }

    @Override
    public String toString() {
        StringBuilder extBuilder = new StringBuilder();
        if (ext != null && !ext.isEmpty()) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                extBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(",").append("\n");
            }
        }
        return "MediaMessage{" +
                "version=" + version +
                ", packageId=" + packageId +
                ", isFake=" + isFake +
                ", sig_no=" + sig_no +
                ", lessonId=" + lessonId +
                ", pageId=" + pageId +
                ", time=" + time +
                ", traceId=" + traceId +
                ", roomId=" + roomId +
                ", signalChannel=" + signalChannel +
                ", signalSnapshot=" + signalSnapshot +
                ", uid=" + uid +
                ", msg='" + msg +
                ", ext='" + ext +'\'' +
                '}';
    }
}
