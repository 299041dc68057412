package com.dradenor.yike.mvp.inter.act;

import com.dradenor.yike.mvp.MvpController;

/** A room page: its presenter holds the room's parts. */
public interface IActivity {
    MvpController getPresenter();
}
