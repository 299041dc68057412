/*
 * Exercises PermissionDialog on a live page. showPermissionDialog shows a dialog whose button and
 * close control each dismiss it and then call back. The title-only overload hides the content
 * view. A page that is already finishing gets no dialog at all. Each shown dialog is picked up
 * with ShadowDialog.getLatestDialog.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    private final AppDriver driver = new AppDriver();
    private final List<String> heard = new ArrayList<>();

    private final PermissionDialog.IDialogCallBack callBack = new PermissionDialog.IDialogCallBack() {
        @Override
        public void onClick() {
            heard.add("click");
        }

        @Override
        public void close() {
            heard.add("close");
        }
    };

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void promptShowsTitleOnlyAndButtonsDismissThenCallBack() {
        Activity page = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        PermissionDialog prompt = new PermissionDialog(page);
        // The overload with no content text leaves the content view GONE and fills only the title.
        prompt.showPermissionDialog("需要摄像头权限", 0, callBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("需要摄像头权限", ((TextView) dialog.findViewById(R.id.mvp_permission_check_dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.mvp_permission_check_dialog_content).getVisibility());

        // The button dismisses the dialog before reporting onClick, so the dialog is no longer
        // showing when the assertion runs.
        dialog.findViewById(R.id.mvp_permission_dialog_bt).performClick();
        assertFalse(dialog.isShowing());
        // A second prompt from the same PermissionDialog opens a new dialog, and its close control
        // reports close; heard ends as click then close, one per prompt.
        prompt.showPermissionDialog("t", "c", 0, callBack);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.mvp_permission_dialog_close).performClick();
        assertFalse(again.isShowing());
        assertEquals(List.of("click", "close"), heard);
    }

    @Test
    public void finishingPageGetsNoPrompt() {
        Activity page = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        PermissionDialog prompt = new PermissionDialog(page);
        // The page is finished before the request, so latest dialog stays null: no dialog is
        // created for a finishing page.
        page.finish();
        prompt.showPermissionDialog("t", "c", 0, callBack);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
