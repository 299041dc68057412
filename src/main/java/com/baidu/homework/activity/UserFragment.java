/*
 * Builds the "mine" tab title from a string resource plus the stored unread count, and refreshes
 * it when the count changes.
 */
package com.baidu.homework.activity;

import com.syronix.airclass.R;
import com.syronix.design.base.CompatTitleFragment;

/**
 * The native "mine" page. Its title carries the unread message count.
 */
public class UserFragment extends CompatTitleFragment {
    private int messageCount;

    @Override
    protected String getTitleText() {
        String title = getString(R.string.index_tab_mine);
        // With a count of 3, the title reads the resource text followed by " (3)"; zero or less
        // shows the bare text.
        return messageCount > 0 ? title + " (" + messageCount + ")" : title;
    }

    public void updateMessageCount(int count) {
        messageCount = count;
        if (titleView != null) {
            titleView.setText(getTitleText());
        }
    }
}
