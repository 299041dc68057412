package com.baidu.homework.eventbus.core.event;

/** Posted on the EventBus when the user logs in or out. */
public class LoginStatusEvent {
    private final boolean loggedIn;

    public LoginStatusEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
