/*
 * Handles a web-page call registered by its FeAction name. It reads an event name and an optional
 * params object from the JSON and reports them as a LogEvent with an empty category. Each params
 * entry becomes a key/value pair, except values that StatisticsUtils classes as mobile numbers,
 * which are dropped unless the build is in debug mode.
 */
package com.syronix.airclass.live.log;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.LogEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.nlog.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveNlog")
public class LiveNLogAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.JsCallback callback) throws JSONException {
        // A patched implementation or a null JSON object ends the call with nothing reported.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, callback}, this, changeQuickRedirect, false, 18529, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || jSONObject == null) {
            return;
        }
        String optString = jSONObject.optString("name");
        // optString returns "" for a missing key, so an absent or empty name also means nothing is
        // reported.
        if (TextUtils.isEmpty(optString)) {
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("params");
        LogEvent event = new LogEvent("", optString);
        // Without a params object the event is reported with no extras.
        if (optJSONObject == null) {
            EventStatistics.report(event);
            return;
        }
        ArrayList arrayList = new ArrayList();
        Iterator<String> keys = optJSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            // Values of any JSON type are read as text, so {"n":5} yields the pair n, 5.
            String optString2 = optJSONObject.optString(next);
            if (next != null && optString2 != null) {
                boolean isMobile = StatisticsUtils.INSTANCE.isMobile(optString2);
                // Mobile numbers are left out of the event unless isDebug() is set
                if (!LiveCommonHelper.isDebug() && isMobile) {
                    continue;
                }
                arrayList.add(next);
                arrayList.add(optString2);
            }
        }
        // This runs even when every entry was filtered out, and then the extras array is empty.
        EventStatistics.report(event, (String[]) arrayList.toArray(new String[arrayList.size()]));
    }
}
