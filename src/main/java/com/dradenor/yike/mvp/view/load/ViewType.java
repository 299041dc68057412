package com.dradenor.yike.mvp.view.load;

/** The covers an area can show. */
public enum ViewType {
    RECORD_AVATAR_LOADING,
    RECORD_BANXUE_AVATAR,
    RECORD_AVATAR_ERROR
}
