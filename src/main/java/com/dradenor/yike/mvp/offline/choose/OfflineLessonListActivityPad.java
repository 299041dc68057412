/*
 * Pad version of the chapter picker, shown as an overlay that fills the window. jump starts it
 * with no transition animation. onCreate loads the pad layout, sets the content background to 0,
 * sizes the window to the display, reads the extras and calls initView, which places the same
 * OfflineLessonListFragment in fl_containner. Tapping the close text or the outside area finishes
 * the screen, and finish also suppresses the exit animation. Every method first lets PatchProxy
 * take over the call.
 */
package com.dradenor.yike.mvp.offline.choose;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity;

public class OfflineLessonListActivityPad extends OfflineBaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private keys with the same strings as the phone activity; only jump here fills them.
     */
    private static final String PARAM_COURSE = "courseId";
    private static final String PARAM_URI = "uri";
    private long courseId;
    private OfflineLessonListFragment fragment;
    private Uri uri;

    public static void jump(Activity activity, long courseId, Uri uri) {
        // Static method, so the proxy gets null as the target and true as the static flag.
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), uri}, null, changeQuickRedirect, true, 43427, new Class[]{Activity.class, Long.TYPE, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, OfflineLessonListActivityPad.class);
        intent.putExtra(PARAM_COURSE, courseId);
        intent.putExtra(PARAM_URI, uri);
        activity.startActivity(intent);
        // Zero for both resources turns off the enter and exit animations for this launch.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 43428, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onCreate", true);
        super.onCreate(bundle);
        setContentView(R.layout.activity_offline_course_pad, true);
        setContentBackground(0);
        // Runs before the extras are read; it only resizes the window.
        setDisplay();
        // Same defaults as the phone screen: 0 when the course extra is missing and null when the
        // uri is missing.
        this.courseId = getIntent().getLongExtra(PARAM_COURSE, 0L);
        this.uri = (Uri) getIntent().getParcelableExtra(PARAM_URI);
        initView();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onCreate", false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) findViewById(R.id.tv_close);
        ((TextView) findViewById(R.id.tv_title)).setText("选择下载章节");
        // The area around the panel also dismisses the screen, through onClick.
        findViewById(R.id.touch_outside).setOnClickListener(this);
        textView.setOnClickListener(this);
        this.fragment = OfflineLessonListFragment.Companion.newInstance(this.courseId, this.uri);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_containner, this.fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43430, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the close text and the outside area finish the screen; clicks from any other view
        // are ignored.
        if (view.getId() == R.id.tv_close) {
            finish();
        } else if (view.getId() == R.id.touch_outside) {
            finish();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Called after super.finish, so the screen closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    private void setDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The factor of 1.0f keeps the full display size; e.g. a display of 1600 × 2560 pixels
        // gives a window of 1600 × 2560.
        attributes.height = (int) (displayMetrics.heightPixels * 1.0f);
        attributes.width = (int) (displayMetrics.widthPixels * 1.0f);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43436, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
