package com.dradenor.yike.mvp.plugin.plugin.answerresult.playback;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultView;

/** The old result view on a playback page: the same overlay as live. */
public class AnswerResultViewPlayback extends AnswerResultView {
    public AnswerResultViewPlayback(InteractResultInfo info) {
        super(info);
    }
}
