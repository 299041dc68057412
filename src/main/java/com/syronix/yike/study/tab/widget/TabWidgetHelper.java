package com.syronix.yike.study.tab.widget;

import com.baidu.homework.common.login.LoginManager;

/**
 * Tells the home page whether the study tab shows its animated hint, which it does for a logged-in
 * user.
 */
public class TabWidgetHelper {

    public interface Observer {
        void onChanged(boolean showHint);
    }

    public void observe(Observer observer) {
        observer.onChanged(LoginManager.getInstance().isLogin());
    }
}
