package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;
import com.dradenor.annotation.WebActionContainer;

/** Gives the web action a page calls by name, from the action finders. */
public class HybridActionManager {
    private static final HybridActionManager INSTANCE = new HybridActionManager();

    public static HybridActionManager getInstance() {
        return INSTANCE;
    }

    /** host: the web view or page asking (unused by the finders); null if the name is unknown. */
    public WebAction getWebAction(Object host, String actionName) {
        return WebActionContainer.createAction(actionName);
    }
}
