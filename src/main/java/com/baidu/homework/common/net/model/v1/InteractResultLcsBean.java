package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * One student's result of an interaction, as the long connection carries it: answerStatus 0 for
 * answered (right or wrong), 1 for not answered, 2 for skipped.
 */
public class InteractResultLcsBean implements Serializable {
    public long uid;
    public long interactId;
    public int answerStatus;
}
