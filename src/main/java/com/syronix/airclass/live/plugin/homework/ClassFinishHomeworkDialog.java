/*
 * A dialog showing the homework reminder layout, with an address line and an OK button that
 * dismisses it. setData has to run before the view is built, because onCreateView reads pcJumpUrl
 * at that point.
 */
package com.syronix.airclass.live.plugin.homework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.dialog.LiveBaseDialog;
import com.syronix.airclass.R;

/**
 * Shown when class ends: a reminder to do the lesson's homework, with the PC address to answer
 * it at when there is one.
 */
public class ClassFinishHomeworkDialog extends LiveBaseDialog {
    private String pcJumpUrl;
    private long lessonId;
    private long courseId;

    public void setData(String pcJumpUrl, long lessonId, long courseId) {
        this.pcJumpUrl = pcJumpUrl;
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_finish_homework_dialog, container, false);
        TextView url = view.findViewById(R.id.class_finish_homework_pc_url);
        url.setText(pcJumpUrl);
        // A null or empty address hides the line rather than showing an empty field.
        url.setVisibility(TextUtils.isEmpty(pcJumpUrl) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.class_finish_homework_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
