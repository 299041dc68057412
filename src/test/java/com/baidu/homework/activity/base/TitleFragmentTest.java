/*
 * Checks a TitleFragment subclass hosted in the home activity: the title text, the left and right
 * title-bar buttons with their click handlers, and a tap on the title that scrolls a registered
 * list back to its first row. ListPage builds a 200-row list in initView, sets its title and
 * registers the list, so the test can scroll far down and watch the title tap bring it back.
 */
package com.baidu.homework.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TitleFragmentTest {

    /** A page with a long list under the title bar. */
    public static class ListPage extends TitleFragment {
        ListView list;

        @Override
        public int getMainLayoutId() {
            return 0;
        }

        @Override
        public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            list = new ListView(getActivity());
            // Two hundred identical rows give enough length to scroll well past row 100.
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                    Collections.nCopies(200, "课")));
            // -1 is MATCH_PARENT, so the list fills the root view in both directions.
            mRootView.addView(list, new ViewGroup.LayoutParams(-1, -1));
            setTitleText("我的课程");
            registerGoTopListView(list);
        }
    }

    @Test
    public void titleBarShowsTitleAndButtonsAndTapScrollsListToTop() {
        AppDriver driver = new AppDriver();
        FragmentActivity home = (FragmentActivity) driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        ListPage page = new ListPage();
        page.setLeftButtonVisible(true); // no view yet: nothing happens
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // A one-element array lets the lambdas change the count. The left button adds 1 and the
        // right adds 10, so a total of 11 means one click reached each.
        int[] clicks = {0};
        page.setLeftButtonIcon(android.R.drawable.ic_menu_revert, v -> clicks[0]++);
        page.setRightButton("编辑", v -> clicks[0] += 10);
        driver.run(100);

        assertEquals("我的课程", ((TextView) driver.find("title_name")).getText().toString());
        driver.click("title_left_btn", 50);
        driver.click("text:编辑", 50);
        assertEquals(11, clicks[0]);

        // Jumping to row 150 and checking that the first visible row is past 100 proves the list
        // really moved before the title tap is tested.
        page.list.setSelection(150);
        driver.run(100);
        assertTrue(page.list.getFirstVisiblePosition() > 100);
        driver.click("title_name", 500);
        assertEquals(0, page.list.getFirstVisiblePosition());
    }
}
