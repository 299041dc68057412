/*
 * Holds the settings for joining an RTC room as public fields the caller fills in, with no checks;
 * toString lists every field except appId and token.
 */
package com.syronix.player.rtc.model;

/** Settings for joining an RTC room. */
public class StreamConfig {
    public String appId;
    public String token;
    public String uid;
    public String roomId;
    public String roomName;
    public String sceneType;
    public String streamId;
    public String publishStreamId;
    public String teacherStreamId;
    /** lesson start, in seconds */
    public long startTime;
    public boolean hideWaterMark;
    public boolean multiLinkDefinitionSwitch;

    @Override
    public String toString() {
        // Unset strings print as "null", so an empty config shows roomId=null.
        return "StreamConfig{uid=" + uid + ", roomId=" + roomId + ", roomName=" + roomName + ", sceneType=" + sceneType
                + ", streamId=" + streamId + ", publishStreamId=" + publishStreamId + ", teacherStreamId=" + teacherStreamId
                + ", startTime=" + startTime + ", hideWaterMark=" + hideWaterMark
                + ", multiLinkDefinitionSwitch=" + multiLinkDefinitionSwitch + '}';
    }
}
