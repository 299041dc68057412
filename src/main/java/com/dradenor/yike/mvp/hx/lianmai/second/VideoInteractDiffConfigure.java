package com.dradenor.yike.mvp.hx.lianmai.second;

import com.dradenor.yike.mvp.view.BaseAvatarView;

/** What differs between rooms in a mic-link: where a linked user's avatar view is found. */
public interface VideoInteractDiffConfigure {
    /** The avatar view of the user, or null when the room has none. */
    <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long uid);
}
