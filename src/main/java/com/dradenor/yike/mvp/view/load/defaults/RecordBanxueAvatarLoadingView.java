package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The record room's avatar area before a companion-study class starts. */
public class RecordBanxueAvatarLoadingView extends MvpDefaultView {
    public RecordBanxueAvatarLoadingView(Activity activity) {
        super(activity, R.string.lr_player_avatar_banxue);
    }
}
