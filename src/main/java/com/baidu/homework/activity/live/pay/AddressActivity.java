/*
 * Loads the course address web page in a hybrid web view and asks the user to confirm before
 * leaving. createIntent stores the launch settings as extras; onCreate reads them back into
 * fields, with defaults for any that are absent; loadAddressPage turns those fields, plus the
 * logged-in user's phone, into query parameters. The title-bar left button and the back key both
 * go through handleExit to showExitDialog, whose wording depends on beforeOrAfterSuccess, and only
 * that dialog's left button finishes the activity. The lifecycle overrides forward resume and
 * pause to the web view and add ActivityAgent trace markers.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertViewCustomizer;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.activity.live.base.LiveWebHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.page.LoadingViewHost;
import com.dradenor.ai.R;

@Deprecated
public class AddressActivity extends TitleActivity implements LoadingViewHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    private YiKeErrorTipHybridWebView webView;
    /**
     * Sent to the page as the closeonsave parameter; it stays 0 unless the intent carries
     * INPUT_CLOSE_ON_SAVE.
     */
    private int closeOnSave = 0;
    /**
     * Starts empty, but onCreate overwrites it with getStringExtra, which yields null when
     * COURSE_ID is absent. String concatenation then puts the text null into the courseid
     * parameter.
     */
    private String courseId = "";
    /**
     * A value of 0 selects the noads dialog texts and the before_success_page tracking value. Any
     * other value, including the default 1, selects the hasads texts and after_success_page.
     */
    private int beforeOrAfterSuccess = 1;
    /**
     * Set to 1 only by the four-argument createIntent. It gates the LIVE_EDIT_ADDRESS_SHOWED event
     * in onCreate.
     */
    private int isUserFromRegistration = 0;

    /**
     * Builds the minimal launch intent with no other extras, so onCreate leaves courseId null,
     * beforeOrAfterSuccess 1 and isUserFromRegistration 0.
     */
    public static Intent createIntent(Context context, int closeOnSave) {
        // If an installed PatchProxy patch supports this method, its result is returned and the
        // body below is skipped. The same guard opens the other methods in this class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(closeOnSave)}, null, changeQuickRedirect, true, 2541, new Class[]{Context.class, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("INPUT_CLOSE_ON_SAVE", closeOnSave);
        return intent;
    }

    /**
     * Adds the course id and order stage to the basic intent. It always sets
     * IS_USER_FROM_REGISTRATION to 1, so launches made this way log the show event.
     */
    public static Intent createIntent(Context context, int closeOnSave, String courseId, int beforeOrAfterOrder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(closeOnSave), courseId, new Integer(beforeOrAfterOrder)}, null, changeQuickRedirect, true, 2542, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = createIntent(context, closeOnSave);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("BEFORE_OR_AFTER_SUCCESS", beforeOrAfterOrder);
        intent.putExtra("IS_USER_FROM_REGISTRATION", 1);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2543, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Without an intent, the fields keep their initializer values. Otherwise each missing
        // extra takes the default passed here.
        if (getIntent() != null) {
            this.closeOnSave = getIntent().getIntExtra("INPUT_CLOSE_ON_SAVE", 0);
            this.courseId = getIntent().getStringExtra("COURSE_ID");
            this.beforeOrAfterSuccess = getIntent().getIntExtra("BEFORE_OR_AFTER_SUCCESS", 1);
            this.isUserFromRegistration = getIntent().getIntExtra("IS_USER_FROM_REGISTRATION", 0);
        }
        // The layout has to be in place before loadAddressPage looks up web_hybridwebview in it.
        setContentView(R.layout.live_common_activity_detail);
        setSwapBackEnabled(false);
        loadAddressPage();
        // Example: beforeOrAfterSuccess 0 logs sfrom as before_success_page, and 1 logs
        // after_success_page.
        if (this.isUserFromRegistration == 1) {
            EventTracker.track("LIVE_EDIT_ADDRESS_SHOWED", new String[]{"sfrom", this.beforeOrAfterSuccess == 0 ? "before_success_page " : "after_success_page"});
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onCreate", false);
    }

    /**
     * Example: closeOnSave 1, courseId 123, isUserFromRegistration 1, beforeOrAfterSuccess 0 and
     * no user info give host +
     * /course/course/address?closeonsave=1&courseid=123&isUserFromRegistration=1&beforeOrAfterSuccess=0&phone=
     * before processing. The title bar is then cleared to an empty string.
     */
    private void loadAddressPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], Void.TYPE).isSupported) {
            this.webView = (YiKeErrorTipHybridWebView) findViewById(R.id.web_hybridwebview);
            String url = HostConfig.getHost() + "/course/course/address" + "?closeonsave=" + this.closeOnSave + "&courseid=" + this.courseId + "&isUserFromRegistration=" + this.isUserFromRegistration + "&beforeOrAfterSuccess=" + this.beforeOrAfterSuccess + "&phone=" + getPhone();
            // The web view loads the output of LiveWebHelper.processUrl, not the raw concatenated
            // string.
            String processedUrl = LiveWebHelper.processUrl(url);
            LiveWebHelper.processUrl(processedUrl);
            this.webView.loadUrl(processedUrl);
            setTitleText("");
        }
    }

    /**
     * Returns an empty string when LoginManager has no user info, which leaves the phone parameter
     * blank. Otherwise it returns that user's phone field unchanged.
     */
    public String getPhone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2545, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return LoginManager.getInstance().getUserInfo() == null ? "" : LoginManager.getInstance().getUserInfo().phone;
    }

    /**
     * Replaces the title bar's left-button action with the exit dialog, so this button never
     * closes the activity directly.
     */
    @Override
    public void onLeftButtonClicked(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2547, new Class[]{View.class}, Void.TYPE).isSupported) {
            handleExit();
        }
    }

    /**
     * super.onBackPressed is not called, so the back key only opens the exit dialog and never
     * finishes the activity by itself.
     */
    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2548, new Class[0], Void.TYPE).isSupported) {
            handleExit();
        }
    }

    /**
     * The exit path shared by the back key and the title button. It passes the stage that onCreate
     * read from the intent.
     */
    private void handleExit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2549, new Class[0], Void.TYPE).isSupported) {
            showExitDialog(this.beforeOrAfterSuccess);
        }
    }

    /**
     * Chooses one of two string sets by beforeOrAfterOrder (0 gives the noads texts, anything else
     * the hasads texts) and shows them in a custom dialog.
     */
    private void showExitDialog(int beforeOrAfterOrder) {
        String leftBtn;
        String rightBtn;
        String content;
        String title;
        if (!PatchProxy.proxy(new Object[]{new Integer(beforeOrAfterOrder)}, this, changeQuickRedirect, false, 2550, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (beforeOrAfterOrder == 0) {
                title = getResources().getString(com.syronix.airclass.R.string.address_noads_title);
                content = getResources().getString(com.syronix.airclass.R.string.address_noads_content);
                leftBtn = getResources().getString(com.syronix.airclass.R.string.address_noads_leftbtn);
                rightBtn = getResources().getString(com.syronix.airclass.R.string.address_noads_rightbtn);
            } else {
                title = getResources().getString(com.syronix.airclass.R.string.address_hasads_title);
                content = getResources().getString(com.syronix.airclass.R.string.address_hasads_content);
                leftBtn = getResources().getString(com.syronix.airclass.R.string.address_hasads_leftbtn);
                rightBtn = getResources().getString(com.syronix.airclass.R.string.address_hasads_rightbtn);
            }
            // The left button finishes the activity. The right button's handler is empty, so
            // choosing it leaves the user on the address page.
            getDialogUtil().showCustomViewDialog(this, title, leftBtn, rightBtn, new LoadingDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0], Void.TYPE).isSupported) {
                        AddressActivity.this.finish();
                    }
                }

                @Override
                public void OnRightButtonClick() {
                }
            }, content, false, false, null, new AlertViewCustomizer() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Left-aligns the message text and adds bottom padding to its scroll view.
                @Override
                public void customizeView(AlertController alert, View contextView) {
                    if (!PatchProxy.proxy(new Object[]{alert, contextView}, this, changeQuickRedirect, false, 2558, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        // Both ids are looked up in the dialog's content view. If a layout lacks
                        // them, findViewById returns null and the calls on the result throw.
                        TextView tv = (TextView) contextView.findViewById(R.id.iknow_alert_dialog_content_message);
                        tv.setGravity(Gravity.START);
                        tv.setTextSize(14.0f);
                        ((ScrollView) contextView.findViewById(R.id.iknow_alert_dialog_content_scroll_view)).setPadding(0, 0, 0, ScreenUtil.dp2px(15.0f));
                        // The base customizer runs after the text and padding changes have been
                        // applied.
                        super.customizeView(alert, contextView);
                    }
                }
            });
        }
    }

    /**
     * Resumes the web view along with the activity. The null check covers a webView that was never
     * assigned.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onResume", true);
            super.onResume();
            YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
            if (yiKeErrorTipHybridWebView != null) {
                yiKeErrorTipHybridWebView.onResume();
            }
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onResume", false);
        }
    }

    /**
     * Pauses the web view after the base onPause, with the same null guard as onResume.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
            if (yiKeErrorTipHybridWebView != null) {
                yiKeErrorTipHybridWebView.onPause();
            }
        }
    }

    /**
     * LoadingViewHost callback. It hides the web view's own loading indicator and does nothing if
     * the view does not exist.
     */
    @Override
    public void hideLoadView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], Void.TYPE).isSupported) {
            YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
            if (yiKeErrorTipHybridWebView != null) {
                yiKeErrorTipHybridWebView.hideLoadingView();
            }
        }
    }

    /**
     * Only wraps the base onStart in ActivityAgent start and end trace markers.
     */
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2554, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onStart", true);
            super.onStart();
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onStart", false);
        }
    }

    /**
     * Only wraps the base onRestart in ActivityAgent start and end trace markers.
     */
    @Override
    public void onRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onRestart", true);
            super.onRestart();
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onRestart", false);
        }
    }

    /**
     * Records only the start trace marker, then calls the base method.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2556, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.AddressActivity", "onWindowFocusChanged", true);
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
