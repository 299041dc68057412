package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The record room's avatar area while its video loads. */
public class RecordAvatarLoadingView extends MvpDefaultView {
    public RecordAvatarLoadingView(Activity activity) {
        super(activity, R.string.lr_player_avatar_loading);
    }
}
