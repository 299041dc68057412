/*
 * Lists the callbacks a Unity plugin host gets for user actions, build completion and state
 * changes. onCurrentPartClick receives the current expanded flag.
 */
package com.dradenor.coding.unity.plugin;

import com.dradenor.coding.unity.view.State;

public interface PluginInterface {

    // 点击开始编程
    void onClickStartBuild();

    // 点击播放
    void play();

    // 点击重新编程
    void onReBuild();

    // 完成编译的回调
    void buildComplete();

    // 点击左边一步
    void onPre();

    // 点击右边一步
    void onNext();

    // 点击当前部件展开按钮
    void onCurrentPartClick(boolean currentIsExpand);

    // Unity状态变化
    void onStateChanged(State state);

    // 用户确认返回
    void onConfirmBack();
}
