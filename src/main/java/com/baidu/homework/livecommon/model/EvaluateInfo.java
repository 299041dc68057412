/*
 * Holds an evaluation result whose sentence list pairs each sentence's text with its score; the
 * result and the list are read through getters, and each sentence's fields are read directly.
 */
package com.baidu.homework.livecommon.model;

import java.util.List;

/** An evaluation result (V2): the scored sentences. */
public class EvaluateInfo {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Sentence> senList;

        public List<Sentence> getSenList() {
            return senList;
        }
    }

    public static class Sentence {
        public String text;
        public int score;
    }
}
