/*
 * IntentService that injects test messages into the registered LCS listeners. onHandleIntent takes
 * the payload from the intent's data URI, or else from a "data" extra, and unescapes it with
 * ParamDecoder. It then splits a JSON array into separate strings, or keeps the whole payload as
 * one message, and calls onMessage on each instance in LcsMessageListener's registry. That
 * registry is filled only in debug builds, so outside them the messages go only to a fallback
 * listener created here.
 */
package com.syronix.airclass.live.plugin.lcs;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class LcsMsgCmdDebuggerIntentService extends IntentService {
    private static final String TAG = LcsMsgCmdDebuggerIntentService.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    public LcsMsgCmdDebuggerIntentService() {
        super("LcsMsgCmdDebuggerIntentService");
    }

    // Hands the messages passed in the intent's "data" to every registered listener.
    @Override public void onHandleIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20049, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }

        Uri dataUri = intent.getData();
        String data = dataUri == null ? null : dataUri.toString();
        // The URI wins; the "data" extra is read only when there is no URI or it converts to an
        // empty string.
        if(TextUtils.isEmpty(data)){
            data = intent.getStringExtra("data");
        }

        if (TextUtils.isEmpty(data) && intent.getExtras() != null) {
            data = intent.getExtras().getString("data", null);
        }

        // Only null stops here. An empty string is decoded, stays empty, and is delivered as a
        // single empty message.
        if (data == null) {
            Log.d(TAG, "data is null -> param key is [data]");
            return;
        }
        data = ParamDecoder.decode(data);
        Log.d(TAG, data);

        List<String> msgs = new ArrayList<>();
        // Example: the decoded payload ["a","b"] gives two messages, "a" and "b", and hello gives
        // the single message "hello". If parsing fails, the stack trace is printed and the
        // messages collected so far are still delivered; that is none when the array itself cannot
        // be parsed.
        if(data.startsWith("[") && data.endsWith("]")){
            try {
                JSONArray array = new JSONArray(data);
                for(int i=0;i<array.length();i++){
                    msgs.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            msgs.add(data);
        }

        List<LcsMessageListener> listeners = LcsMessageListener.getInstances();
        // With no registered listener, an anonymous LcsMessageListener is added to the shared
        // registry, so the messages still reach BaseLcsListener.onMessage. That listener stays
        // registered for later intents.
        if (listeners.isEmpty()) {
            listeners.add(new LcsMessageListener() {
            });
        }
        for (LcsMessageListener listener : LcsMessageListener.getInstances()) {
            // Each listener gets its own copy of the list, so changes one listener makes to its
            // list never reach the next one.
            listener.onMessage(new ArrayList<>(msgs));
        }
    }

    public static class ParamDecoder {
        public static ChangeQuickRedirect changeQuickRedirect;
        static Map<String, String> replacements = new HashMap<>();

        static {
            replacements.put("@1", "\"");
            replacements.put("@2", ",");
        }

        // Restores the escaped characters, then drops the first and the last double quote.
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static String decode(String param) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 20050, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (TextUtils.isEmpty(param)) {
                return param;
            }
            String r = param.trim();
            Set<String> set = replacements.keySet();
            // HashMap iteration order is unspecified, but neither replacement produces an "@", so
            // the order cannot change the result.
            for (String key : set) {
                r = r.replaceAll(key, replacements.get(key));
            }

            String prefix = ("\"");
            String suffix = ("\"");

            // Example: "[@1a@1@2@1b@1]" becomes "["a","b"]" after the replacements, then loses its
            // first quote, and then its last quote through the reverse trick below, giving
            // ["a","b"]. Without outer quotes, inner ones are removed instead: ["a"] becomes [a].
            r = r.replaceFirst(prefix, "");

            StringBuffer sb = new StringBuffer(new StringBuilder(r).reverse().toString().replaceFirst(suffix, ""));
            r = sb.reverse().toString();
            return r;
        }
    }

// ParamDecoder class end
}
