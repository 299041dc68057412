package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** The room's feature states as restored on entering a lesson (SignalCache). */
public class Signalrestore implements Serializable {
    public FeatureStatus featureStatus = new FeatureStatus();

    public static class FeatureStatus implements Serializable {
        public ChatOnlySeeTeacher chatOnlySeeTeacher;
        public BranchStatusContinue branchStatusContinue;

        /** The teacher's branch (口播) card as it stands: opType 1 open, 5 closed; its picture and colour. */
        public static class BranchStatusContinue implements Serializable {
            public String picUrl;
            public int opType;
            public String bgcolor;
        }

        /** The "students see only the teacher's chat" control: switchVal 1 when the room has it; status 1 while on. */
        public static class ChatOnlySeeTeacher implements Serializable {
            public int switchVal;
            public int status;
        }
    }
}
