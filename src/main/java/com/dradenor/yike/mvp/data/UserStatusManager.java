package com.dradenor.yike.mvp.data;

import java.util.ArrayList;

/** The room's students and how each answered the current question. */
public class UserStatusManager {
    public static class UserItem {
        public long uid;
        public int answerStatus;
        public long interactId;

        @Override
        public String toString() {
            return "UserItem{uid=" + uid + ", answerStatus=" + answerStatus + ", interactId=" + interactId + '}';
        }
    }

    private final ArrayList<UserItem> userList = new ArrayList<>();

    public ArrayList<UserItem> getUserList() {
        return userList;
    }
}
