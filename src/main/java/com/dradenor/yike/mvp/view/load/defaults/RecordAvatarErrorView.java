package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The record room's avatar area after a network error; its listener retries. */
public class RecordAvatarErrorView extends MvpDefaultView {
    public RecordAvatarErrorView(Activity activity) {
        super(activity, R.string.lr_player_avatar_error);
    }
}
