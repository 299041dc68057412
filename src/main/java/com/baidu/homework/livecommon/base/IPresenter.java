package com.baidu.homework.livecommon.base;

/** A part of a room page that its LiveBaseActivity keeps by class and tells of its lifecycle. */
public interface IPresenter {
    void init();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();

    LiveBaseActivity getActivity();
}
