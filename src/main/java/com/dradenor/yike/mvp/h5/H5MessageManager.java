package com.dradenor.yike.mvp.h5;

import android.app.Activity;

import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.syronix.log.BusLog;

/** Carries what a room's pages report to the room: the energy display and the answer results. */
public class H5MessageManager {
    private static final H5MessageManager INSTANCE = new H5MessageManager();

    private InteractResultInfo interactInfo;
    private AnswerResultPlugin resultPlugin;

    public static H5MessageManager getInstance() {
        return INSTANCE;
    }

    /** The page's word on showing the energy (1 shows it) when it shows no result. */
    public void showEnergy(int showEnergy) {
        BusLog.log("H5MessageManager showEnergy=[" + showEnergy + "]");
    }

    public void setInteractInfo(InteractResultInfo info) {
        this.interactInfo = info;
    }

    /** Shows the result set last, in place of one still showing. */
    public void startShowAnswerResult(Activity activity) {
        InteractResultInfo info = interactInfo;
        if (info == null) return;
        if (resultPlugin != null) resultPlugin.release();
        AnswerResultPlugin plugin = new AnswerResultPlugin(info);
        resultPlugin = plugin;
        plugin.setResultShowCallback(new IAnswerShowCallback() {
            @Override
            public void onShowSuccess() {
                BusLog.log("H5MessageManager answer result shown, type=[" + info.answerType + "]");
            }

            @Override
            public void onDismiss() {
                if (resultPlugin == plugin) resultPlugin = null;
            }
        }).start(activity);
    }
}
