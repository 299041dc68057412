/*
 * Full-screen page where the user picks a grade from a list kept in local preferences and confirms
 * it. initGradeList fills the adapter from the cached GoodsGetskucate, and each row tap goes
 * through selectGrade, which records selectedGradeId and enables the confirm button. confirmGrade
 * then either reports the grade through GradeUpdateService when the user is logged in, refreshing
 * cached user info on success, or only stores it locally when logged out. Closing always goes
 * through finishPage, whose target depends on the "from" extra set by createIntent, and the back
 * key is ignored.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.homework.activity.live.main.gradeDialog.adapter.LiveSelectXuebuAdapter;
import com.baidu.homework.common.events.EventDispatcher;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.choose.LiveGradeHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.modules.locator.ServiceLocator;
import com.syronix.modules.services.navigation.LiveNavigationService;
import com.syronix.modules.services.user.GradePreferenceService;
import com.syronix.modules.services.user.GradeUpdateService;
import com.syronix.modules.services.user.UserInfoService;

/**
 * 年级选择页面
 */
public class GradeSelectPageActivity extends LiveBaseActivity {
    /**
     * Hot-patch hook: each method below first asks PatchProxy whether an installed patch takes
     * over the call, and returns early if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final com.syronix.common.logger.CommonLogger logger = new com.syronix.common.logger.CommonLogger("gradeSelectPage", true);
    /**
     * Value of the "from" extra that makes finishPage run the after-login flow.
     */
    private static final String KEY_GRADE_FROM_LOG_IN = "login";

    private TextView titleView, confirmView;
    private CustomRecyclerView gradeRecyclerView;
    private LiveSelectXuebuAdapter adapter;
    /**
     * selectedGradeId stays -1 until a row is tapped, and -1 means nothing chosen, which keeps
     * confirm disabled and blocks confirmGrade. gradeId starts as the current grade and is
     * overwritten with the confirmed one.
     */
    private int gradeId, selectedGradeId = -1;
    /**
     * A single DialogUtil both shows the waiting dialog and dismisses it in the update callbacks.
     */
    private DialogUtil loadingDialog = new DialogUtil();
    private String from = null;

    /**
     * The from value is stored under "from" and read back in initView. Only "login" changes what
     * finishPage does.
     */
    public static Intent createIntent(Activity activity, String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, from}, null, changeQuickRedirect, true, 1950, new Class[]{Activity.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(activity, GradeSelectPageActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1951, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Pads get their own layout, and both layouts must provide tv_title, recycle_grade and
        // tv_confirm for initView.
        setContentView(ScreenUtil.isPad(this) ? R.layout.activity_grade_select_page_pad : R.layout.activity_grade_select_page);
        hideTitleBar();
        setSwapBackEnabled(false);
        initView();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onCreate", false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // from must be read before initGradeList, because a missing grade list calls finishPage at
        // once and finishPage branches on from.
        from = getIntent().getStringExtra("from");
        titleView = findViewById(R.id.tv_title);
        gradeRecyclerView = findViewById(R.id.recycle_grade);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                confirmGrade();
            }
        });
        // initGradeList may already have finished the page, but the line below still runs. With
        // selectedGradeId at -1 it leaves confirm disabled.
        initGradeList();
        confirmView.setEnabled(selectedGradeId != -1);
    }

    private void initGradeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gradeId = LiveGradeHelper.getGradeId();
        GoodsGetskucate goodsGetskucate = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_SKU_CATE,
                GoodsGetskucate.class);
        // Without cached grade categories there is nothing to list, so the page closes immediately
        // through finishPage.
        if (goodsGetskucate == null) {
            logger.e("initData", "年级数据为空, 退出页面");
            finishPage();
            return;
        }
        adapter = new LiveSelectXuebuAdapter(this);
        adapter.setOnItemSelectListener(new LiveSelectXuebuAdapter.OnItemSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(int position, String gradeCate) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), gradeCate}, this, changeQuickRedirect, false, 1964, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // gradeCate carries the grade id as text, and selectGrade parses it.
                selectGrade(-1, position, gradeCate);
            }
        });
        adapter.setData(goodsGetskucate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LiveCommonHelper.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        gradeRecyclerView.setLayoutManager(layoutManager);
        gradeRecyclerView.setAdapter(adapter);
        adapter.setSelected(selectedGradeId, true);
        // An empty cateTitle keeps the title from the layout.
        if (!StringUtils.isEmpty(goodsGetskucate.cateTitle)) {
            titleView.setText(goodsGetskucate.cateTitle);
        }
    }

    /**
     * Marks newPosition in the adapter and stores the parsed grade id. position2GradeId must be a
     * decimal integer string, otherwise Integer.parseInt throws NumberFormatException. Example:
     * tapping row 2 with "3" sets selectedGradeId to 3 and enables confirm, while a newPosition of
     * -1 would disable it.
     */
    private void selectGrade(int currentPosition, int newPosition, String position2GradeId) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPosition), new Integer(newPosition), position2GradeId}, this, changeQuickRedirect, false, 1954, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setSelected(newPosition, false);
        selectedGradeId = Integer.parseInt(position2GradeId);
        confirmView.setEnabled(newPosition != -1);
    }

    private void confirmGrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1955, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no grade chosen, only a toast appears and the page stays open.
        if (selectedGradeId != -1) {
            // Logged-in users get a server update behind a waiting dialog. Logged-out users only
            // get the local grade preference, with no network call.
            if (LiveCommonHelper.getUserService().isLogin()) {
                loadingDialog.showWaitingDialog(this, "年级修改中...");
                logger.e("confirmClick", "登录过，调用接口上报");
                ServiceLocator.get(GradeUpdateService.class).updateGrade(this, selectedGradeId, new GradeUpdateService.GradeUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1965, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // On success the steps run in this order: broadcast USER_GRADE_UPDATE,
                        // close the dialogs, write the new grade into the cached user info and
                        // grade preference, clear the stored grade text, then leave through
                        // finishPage.
                        EventDispatcher.dispatch("USER_GRADE_UPDATE");
                        loadingDialog.dismissDialog();
                        DialogUtil.showToast("年级修改成功！");
                        gradeId = selectedGradeId;
                        LiveUserInfo userInfo = ServiceLocator.get(UserInfoService.class).getUserInfo();
                        userInfo.gradeId = gradeId;
                        ServiceLocator.get(GradePreferenceService.class).setGradeId(gradeId);
                        ServiceLocator.get(GradePreferenceService.class).setGradeText("");
                        ServiceLocator.get(UserInfoService.class).setUserInfo(userInfo);
                        loadingDialog.dismissWaitingDialog();
                        finishPage();
                    }

                    @Override
                    public void onError() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure the page stays open with the same selection, so confirm can
                        // be pressed again.
                        logger.e("confirmClick", "onError");
                        loadingDialog.dismissWaitingDialog();
                        loadingDialog.dismissDialog();
                        DialogUtil.showToast("系统异常，请稍后再试哦");
                    }
                });
            } else {
                logger.e("confirmClick", "未登录，只保存本地");
                // Only the local grade preference changes here, and the cached user info is left
                // as it was.
                gradeId = selectedGradeId;
                ServiceLocator.get(GradePreferenceService.class).setGradeId(gradeId);
                finishPage();
            }
        } else {
            ToastUtils2.showToast("请先选择年级");
        }
    }

    /**
     * When launched with from "login", this first sets the show-login-page-select-grade flag. A
     * logged-in user then returns RESULT_OK (-1), but only to a caller that started the page for a
     * result. A logged-out user is sent to the intent from LiveNavigationService before this page
     * finishes. Any other from, including null, just finishes, since equals is called on the
     * constant.
     */
    public void finishPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (KEY_GRADE_FROM_LOG_IN.equals(from)) {
            LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE, true);
            if (LiveCommonHelper.getUserService().isLogin()) {
                if (getCallingActivity() != null) {
                    setResult(-1);
                }
                finish();
            } else {
                startActivity(ServiceLocator.get(LiveNavigationService.class).createLiveIntent(this));
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The back key does nothing, so the page can only close through finishPage.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * This and the lifecycle overrides below it wrap the super call with ActivityAgent trace
     * calls.
     */
    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1962, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
