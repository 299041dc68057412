/*
 * Shows the logged-in user's name and avatar on an intro screen. When its entry button is pressed,
 * it either sends the user to an ad-exchange landing URL or straight into IndexActivity. onCreate
 * first checks for the exit extra and finishes at once if it is present; otherwise it inflates the
 * layout, and showUserInfo reads the FROM_FE extra into fromFE and wires the button. A click calls
 * requestNewUserGift, which uses isNewUser to choose between a network request and enterIndex.
 * Every path ends by finishing this activity, either after opening the ad URL or through
 * enterIndex. Each method first lets a registered patch handle the call and, if one does, returns
 * its result without running its own body.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.adx.AdxTracker;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.EventTracker;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger;

public class IntroActivity extends YKBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger logger = new Logger("IntroActivity", true);
    /**
     * Shared by requestNewUserGift and both of its network listeners. It is shown before the
     * request and dismissed at the start of each listener, so any new response path must dismiss
     * it too.
     */
    LoadingDialog loadingDialog = new LoadingDialog();

    /**
     * The boolean is stored under FROM_FE, which showUserInfo reads back into fromFE. 67108864 is
     * Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing IntroActivity in the task is reused and the
     * activities above it are cleared.
     */
    public static Intent createIntent(Context context, boolean fromFemaleEntry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Byte.valueOf(fromFemaleEntry ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 951, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("FROM_FE", fromFemaleEntry);
        intent.setFlags(67108864);
        return intent;
    }

    /**
     * 268468224 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK, so the whole
     * task is cleared. The extra_exit flag then makes the new instance finish in onCreate before
     * any layout is set.
     */
    public static Intent createExitIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 952, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("extra_exit", true);
        intent.setFlags(268468224);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 953, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // This check must come before setContentView so an exit launch never builds the screen.
        // The closing trace call is repeated here so the trace stays paired on the early return.
        if (getIntent().getBooleanExtra("extra_exit", false)) {
            finish();
            ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onCreate", false);
            return;
        }
        EventTracker.track("", "", "", "", "", new String[0]);
        setContentView(R.layout.activity_intro);
        showUserInfo();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onCreate", false);
    }

    /**
     * Defaults to false and changes only when the launch intent carries FROM_FE. showUserInfo sets
     * it and isNewUser reads it, so showUserInfo must run before a click can reach isNewUser.
     */
    private boolean fromFE;

    private void showUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 954, new Class[0], Void.TYPE).isSupported) {
            // A null intent or an absent extra leaves fromFE at false.
            if (!(getIntent() == null || !getIntent().hasExtra("FROM_FE"))) {
                this.fromFE = getIntent().getBooleanExtra("FROM_FE", false);
            }
            // userInfo is null when no user is available. The name and avatar views then keep
            // their layout defaults, and the click passes the same null on, which sends
            // requestNewUserGift straight to the index.
            LiveUserInfo userInfo = LoginManager.getInstance().getUserInfo();
            if (userInfo != null) {
                ((TextView) findViewById(com.dradenor.ai.R.id.name)).setText(userInfo.uname);
                ((RecyclingImageView) findViewById(R.id.avatar)).bind(StringUtils.toImageUrl(userInfo.avatar), com.dradenor.ai.R.drawable.user_default_portrait_male_65, com.dradenor.ai.R.drawable.user_default_portrait_male_65, new CircleCrop());
            }
            findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 964, new Class[]{View.class}, Void.TYPE).isSupported) {
                        EventTracker.track("", "", "", "", "", new String[0]);
                        IntroActivity.this.requestNewUserGift(userInfo);
                    }
                }
            });
        }
    }

    /**
     * A null user, or one for whom isNewUser returns false, goes directly to the index with no
     * dialog and no request. Otherwise the ad request is sent and the outcome is decided in the
     * listeners: an empty response or an error goes to the index, and an item with a landing URL
     * opens that URL instead.
     */
    private void requestNewUserGift(LiveUserInfo user) {
        if (!PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 955, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
            if (user == null || !isNewUser(user)) {
                enterIndex();
                return;
            }
            this.loadingDialog.show(this, "");
            NetworkClient.request(this, AdxTracker.buildInput(""), new NetworkClient.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 966, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleAdExchange((AdxAdExchange) response);
                    }
                }

                public void handleAdExchange(AdxAdExchange response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 965, new Class[]{AdxAdExchange.class}, Void.TYPE).isSupported) {
                        IntroActivity.this.loadingDialog.dismiss();
                        // A null response, a null list or an empty list all count as no ad. When
                        // the list has entries, only the first item is used.
                        if (response == null || response.list == null || response.list.size() <= 0) {
                            IntroActivity.this.logger.e("requestNewUserGift", "AdxAdExchange,response 为空");
                            IntroActivity.this.enterIndex();
                            return;
                        }
                        AdxAdExchange.ListItem listItem = response.list.get(0);
                        // The third-party URL is reported as soon as an item exists, even if that
                        // item turns out to have no landing URL.
                        AdxTracker.report(listItem.thirdadurl);
                        if (!TextUtils.isEmpty(listItem.adurl)) {
                            IntroActivity.this.logger.e("requestNewUserGift", "" + listItem.adurl);
                            // With a landing URL, the page is opened first and rdposturl is
                            // reported after it. The activity then finishes without this path
                            // starting IndexActivity itself.
                            LiveHelper.openUrl(IntroActivity.this, listItem.adurl);
                            AdxTracker.report(listItem.rdposturl);
                            IntroActivity.this.finish();
                            return;
                        }
                        IntroActivity.this.logger.e("requestNewUserGift", "AdxAdExchange,adurl 为空");
                        IntroActivity.this.enterIndex();
                    }
                }
            }, new NetworkClient.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 967, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // A network error gets the same outcome as an empty ad response: the
                        // dialog closes and the user goes to the index.
                        IntroActivity.this.loadingDialog.dismiss();
                        IntroActivity.this.enterIndex();
                    }
                }
            });
        }
    }

    /**
     * Besides returning a value, this method writes state. It stores the registration flag derived
     * from gradeId and saves the uid, whatever the result. A user counts as new when gradeId is 0
     * or 255, and firstUser is true only when the stored login state equals 1. Example: gradeId 3,
     * login state 1 and fromFE false give isNewUser false, firstUser true, and a result of true.
     * The same values with fromFE true give false.
     */
    private boolean isNewUser(LiveUserInfo user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 956, new Class[]{LiveUserInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isNewUser = user.gradeId == 0 || user.gradeId == 255;
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, isNewUser);
        LiveHelper.saveUid(user.uid + "");
        boolean firstUser = true;
        if (LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE) != 1) {
            firstUser = false;
        }
        this.logger.e("checkNewUserGift", "isNewUser:" + isNewUser + ", firstUser:" + firstUser + ", fromFE:" + this.fromFE);
        // The gift is requested for new or first-login users, unless the FROM_FE extra was set
        if ((isNewUser || firstUser) && !this.fromFE) {
            return true;
        }
        return false;
    }

    /**
     * overridePendingTransition must follow startActivity to apply the fade to this switch. finish
     * removes the intro screen so Back does not return to it.
     */
    private void enterIndex() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 957, new Class[0], Void.TYPE).isSupported) {
            startActivity(IndexActivity.createIntent(this));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below all follow one pattern: a start trace, the super call,
        // then an end trace.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a start trace is recorded here before the super call.
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
