package com.dradenor.yike.mvp.inter.act;

import android.content.Context;

import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;

/** A room page: its presenter holds the room's parts; its data the lesson's ids and students. */
public interface IActivity {
    MvpController getPresenter();

    /** The room's data; null for a page that holds none. */
    default MvpData getData() {
        return null;
    }

    /** The page itself, as the context of the room's requests. */
    default Context getContext() {
        return (Context) this;
    }
}
