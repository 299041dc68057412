/*
 * Phone screen for choosing which chapters of a course to download. Companion.jump packs a course
 * id and a Uri into an Intent, and onCreate reads them back into courseId and uri. initView then
 * passes both to a new OfflineLessonListFragment placed in the act_offline_fragment container. The
 * lifecycle overrides only wrap the superclass calls in ActivityAgent trace calls, and every
 * method first lets PatchProxy take over. The activity keeps its own view cache, separate from the
 * one in OfflineBaseActivity.
 */
package com.dradenor.yike.mvp.offline.choose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OfflineLessonListActivity extends OfflineBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single holder for the launch helper; start this screen through Companion.jump.
     */
    public static final Companion Companion = new Companion();
    /**
     * These extra keys must match between jump and onCreate, or the values read back as 0 and
     * null.
     */
    public static final String PARAM_COURSE = "courseId";
    public static final String PARAM_URI = "uri";
    /**
     * Stays 0 when the intent carries no course extra.
     */
    private long courseId;
    /**
     * Replaced by a new instance each time initView runs.
     */
    private OfflineLessonListFragment fragment;
    private Uri uri;
    /**
     * Hides the base class field of the same name; the two cache methods below use this map, not
     * the inherited one.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public boolean setPageOrientation() {
        return false;
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 43418, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The true and false trace calls bracket the body of onCreate.
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onCreate", true);
        super.onCreate(bundle);
        setContentView(R.layout.activity_offline_course);
        // A missing course extra yields 0 and a missing uri yields null; both are passed to the
        // fragment unchanged.
        this.courseId = getIntent().getLongExtra(PARAM_COURSE, 0L);
        this.uri = (Uri) getIntent().getParcelableExtra(PARAM_URI);
        setTitleVisible(true);
        setTitleText("选择下载章节");
        // Must run after courseId and uri are read, because the fragment is built from them.
        initView();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onCreate", false);
    }

    /**
     * Returns the same field as getUri.
     */
    public final Uri getUriFe() {
        return this.uri;
    }

    public final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflineLessonListFragment.Companion companion = OfflineLessonListFragment.Companion;
        long courseId = this.courseId;
        Uri uri = this.uri;
        this.fragment = companion.newInstance(courseId, uri);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        int containerId = R.id.act_offline_fragment;
        // replace removes any fragment already in the container. commitAllowingStateLoss commits
        // even after state has been saved, at the cost of this change being lost if the activity
        // is later restored.
        beginTransaction.replace(containerId, this.fragment).commitAllowingStateLoss();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43421, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        if (findViewById == null) {
            return findViewById;
        }
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43425, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }

        public final void jump(Context context, long courseId, Uri uri) {
            if (PatchProxy.proxy(new Object[]{context, new Long(courseId), uri}, this, changeQuickRedirect, false, 43426, new Class[]{Context.class, Long.TYPE, Uri.class}, Void.TYPE).isSupported) {
                return;
            }
            Intent intent = new Intent(context, OfflineLessonListActivity.class);
            intent.putExtra(OfflineLessonListActivity.PARAM_COURSE, courseId);
            // The cast selects the Parcelable overload of putExtra, which is what
            // getParcelableExtra reads in onCreate.
            intent.putExtra(OfflineLessonListActivity.PARAM_URI, (Parcelable) uri);
            context.startActivity(intent);
        }
    }
}
