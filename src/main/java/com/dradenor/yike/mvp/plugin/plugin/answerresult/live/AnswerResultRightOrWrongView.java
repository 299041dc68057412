package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.text.TextUtils;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;

/** The new result view: it also shows the right answer beside the student's own. */
public class AnswerResultRightOrWrongView extends AnswerResultView {
    public AnswerResultRightOrWrongView(InteractResultInfo info) {
        super(info);
    }

    @Override
    protected String answerText() {
        if (TextUtils.isEmpty(info.rightAnswer)) return "";
        return rootView.getResources().getString(com.dradenor.lib_teaching_mvp_plugin.R.string.mvp_answer_result_answers,
                info.rightAnswer, TextUtils.isEmpty(info.selfAnswer) ? "-" : info.selfAnswer);
    }
}
