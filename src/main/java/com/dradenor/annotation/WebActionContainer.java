package com.dradenor.annotation;

import com.baidu.homework.activity.web.actions.WebAction;

/**
 * Finds the action a web page calls by name: asks each module's finder for the class name and
 * creates the action. A name no finder knows, or whose class is not in the app, gives null.
 */
public final class WebActionContainer {
    public interface IActionFinder {
        String findAction(String actionName);
    }

    private static IActionFinder[] finders;

    private static synchronized IActionFinder[] finders() {
        if (finders == null) {
            finders = new IActionFinder[]{
                    new ZYBActionFinder_IMPLLiveCommon(), new ZYBActionFinder_IMPLLiveSaleWork(),
                    new ZYBActionFinder_IMPLPLUGIN_COMMON(), new ZYBActionFinder_IMPLMVP_UI(),
                    new ZYBActionFinder_IMPLMVP_PLUGIN(), new ZYBActionFinder_IMPLTeachingUI(),
                    new ZYBActionFinder_IMPLLiveH5Plugin(), new ZYBActionFinder_IMPLLIVE_DEVICE(),
                    new ZYBActionFinder_IMPLLIVE_YK_JS_SDK(), new ZYBActionFinder_IMPLHardwareDevice(),
                    new ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK()};
        }
        return finders;
    }

    /** The class name of the action, from the first finder that knows it. */
    public static String findAction(String actionName) {
        for (IActionFinder finder : finders()) {
            String className = finder.findAction(actionName);
            if (className != null) {
                return className;
            }
        }
        return null;
    }

    /** A new instance of the action, or null. */
    public static WebAction createAction(String actionName) {
        String className = findAction(actionName);
        if (className == null) {
            return null;
        }
        try {
            return (WebAction) Class.forName(className).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
