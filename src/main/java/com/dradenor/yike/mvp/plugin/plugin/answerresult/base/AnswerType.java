/*
 * Plain int codes for answer outcomes, compared in AnswerResultPlugin's switch. Values 7 and 10
 * (0xA) are not defined here; such codes reach that switch's default branch and get the older
 * view.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

public class AnswerType {

    public static final int ANSWER_RIGHT = 0x0;
    public static final int ANSWER_NO_ACTIVE = 0x1;
    public static final int ANSWER_NO_ANSWER = 0x2;
    public static final int ANSWER_ACTIVE_PART = 0x3;
    public static final int ANSWER_WRONG = 0x4;
    public static final int ANSWER_WELL_DONE = 0x5;
    public static final int ANSWER_FIGHTING = 0x6;
    public static final int KEEP_TRYING = 0x8;
    public static final int HAS_ANSWERED = 0x9;
    public static final int HALF_RIGHT = 0xB;

}
