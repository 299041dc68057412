package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The live signals recovered on entering a room: the newest signal id and the signals since the lesson began. */
public class SignalRecover implements Serializable {
    public long max_signal_id;
    public List<MsgItem> msg_list = new ArrayList<>();

    public static class MsgItem implements Serializable {
        public long signal_id;
        public int sig_no;
        public long time;
        /** the signal's JSON body */
        public String data = "{}";
    }
}
