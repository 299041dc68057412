package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** The room's feature states as restored on entering a lesson (SignalCache). */
public class Signalrestore implements Serializable {
    public FeatureStatus featureStatus = new FeatureStatus();

    public static class FeatureStatus implements Serializable {
        public ChatOnlySeeTeacher chatOnlySeeTeacher;

        /** The "students see only the teacher's chat" control: switchVal 1 when the room has it; status 1 while on. */
        public static class ChatOnlySeeTeacher implements Serializable {
            public int switchVal;
            public int status;
        }
    }
}
