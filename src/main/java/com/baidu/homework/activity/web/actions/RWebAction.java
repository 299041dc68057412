package com.baidu.homework.activity.web.actions;

/** A web action that waits for the result of a page it starts. */
public abstract class RWebAction extends WebAction {
    public RWebAction() {
        isNeedOnActiviyResult = true;
    }
}
