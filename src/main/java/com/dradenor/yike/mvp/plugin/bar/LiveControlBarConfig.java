package com.dradenor.yike.mvp.plugin.bar;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The control bar's look by live type: its chat button icons (chat hidden, chat shown). */
public enum LiveControlBarConfig {
    HX(R.drawable.mvp_disablesendmsg_icon, R.drawable.mvp_disablesendmsg_selected_icon),
    MATH(R.drawable.mvp_disablesendmsg_icon, R.drawable.mvp_disablesendmsg_selected_icon);

    public final int disableSendMsgIconRes;
    public final int disableSendMsgSelectedIconRes;

    LiveControlBarConfig(int disableSendMsgIconRes, int disableSendMsgSelectedIconRes) {
        this.disableSendMsgIconRes = disableSendMsgIconRes;
        this.disableSendMsgSelectedIconRes = disableSendMsgSelectedIconRes;
    }
}
