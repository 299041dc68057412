/*
 * Builds the group step screen from the intent's download data. It looks up the cached teaching
 * init for the course and lesson, shows the group number in the step text, and wires the button to
 * pass the same course, lesson and room download list to the page dispatcher's step after the
 * group page.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.syronix.airclass.R;

/** The entry's group step: shows the student's group in the lesson's room, then the entry goes on. */
public class GroupActivity extends EntryLiveProcessActivity {
    private DownData downData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lr_enter_step, true);
        downData = DownData.convertDownFromIntent(getIntent());
        TeachingInit init = InitCache.getInstance().getValue(downData.courseId, downData.lessonId);
        // With no cached init for this course and lesson the group shows as 0, so the page still
        // opens.
        long groupId = init == null ? 0 : init.roomInfo.groupInfos.groupId;
        ((TextView) findViewById(R.id.lr_enter_step_text)).setText("你在第 " + groupId + " 组");
        TextView button = findViewById(R.id.lr_enter_step_button);
        button.setText("进入教室");
        button.setOnClickListener(v -> MixPageDispatcher.getInstance().groupPageNextGo(this, downData.courseId,
                downData.lessonId, downData.roomDownInfoList));
    }
}
