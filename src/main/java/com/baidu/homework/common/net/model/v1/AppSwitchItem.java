package com.baidu.homework.common.net.model.v1;

/** One remote switch: its key and its value; match 1 turns the feature on, 0 (unset) leaves it off. */
public class AppSwitchItem {
    public String key = "";
    public long match;

    @Override
    public String toString() {
        return "AppSwitchItem{key=" + key + ", match=" + match + '}';
    }
}
