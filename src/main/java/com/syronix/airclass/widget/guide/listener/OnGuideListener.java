/*
 * Callbacks that a GuideOverlay makes right after it is added and after it is removed.
 */
package com.syronix.airclass.widget.guide.listener;

import com.syronix.airclass.widget.guide.core.GuideOverlay;

public interface OnGuideListener {

    void onShow(GuideOverlay overlay);

    void onDismiss(GuideOverlay overlay);
}
