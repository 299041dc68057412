/*
 * Lets a web page pick images and returns their URLs through a callback. onAction reads "count",
 * "requestWidth" and "maxSize" from the input, each with a default, and stores a new PhotoPicker.
 * The host must route activity results to onActivityResult, which passes them to that picker. The
 * picker's callback then runs onImagesPicked, which wraps the URLs in an "images" array. Each call
 * replaces the stored picker, so only the latest request gets results.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.user.photo.picker.PhotoPicker;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ParseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.utils.ActivityUtils;
import com.dradenor.annotation.FeAction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_zyb_uploadImage")
public final class ZybUploadImageAction extends WebAction {
    /**
     * The same key strings are written as literals in onAction, so changing a constant alone does
     * not change what is read.
     */
    @Deprecated
    public static final String MAX_SIZE = "maxSize";
    @Deprecated
    public static final String MAX_COUNT = "count";
    @Deprecated
    public static final String REQUEST_WIDTH = "requestWidth";
    @Deprecated
    public static final String OUTPUT_IMAGES = "images";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no members; its public constructor only delegates to the private one.
     */
    private static final Companion Companion = new Companion(null);

    /**
     * Used when "count" gives no number.
     */
    private final int defaultMaxCount = 6;
    /**
     * The default width is computed on first use by ZybUploadImageActionDefaultWidth and then
     * reused for this instance.
     */
    private final Lazy defaultWidthDelegate = LazyKt.lazy(ZybUploadImageActionDefaultWidth.INSTANCE);

    private final int getDefaultWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4994, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ((Number) this.defaultWidthDelegate.getValue()).intValue();
    }

    /**
     * Used when "maxSize" gives no number.
     */
    private final int defaultSize = 500;
    /**
     * Kept so that onActivityResult can hand results to the picker this action built.
     */
    private PhotoPicker photoPicker;

    @Override
    public void onAction(final Activity activity, final JSONObject input, final HybridWebView.JsCallback success) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, input, success}, this, changeQuickRedirect, false, 4995, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // For an unavailable activity the page gets an empty object at once and no picker is
        // built.
        if (ActivityUtils.isUnavailable(activity)) {
            JSONObject output = new JSONObject();
            if (success != null) {
                success.call(output);
            }
        } else {
            // A null input passes null for every key, so each value falls to its default: 6
            // images, the lazy width and a size of 500.
            int maxCount = ParseUtils.parseInt (null != input ? input.optString("count") : null, this.defaultMaxCount);
            int width = ParseUtils.parseInt (null != input ? input.optString("requestWidth") : null, this.getDefaultWidth());
            int maxSize = ParseUtils.parseInt (null != input ? input.optString("maxSize") : null, this.defaultSize);
            // The picker is configured, built, and only then given the callback, which forwards
            // the URLs together with this call's success callback.
            this.photoPicker = (new PhotoPicker())
                    .attach(activity)
                    .setMaxSize(maxSize)
                    .setWidth(width)
                    .setMaxCount(maxCount)
                    .build()
                    .setCallback(urls -> onImagesPicked(success, urls));
        }
    }

    /**
     * Static, so it works only from its arguments and never touches the stored picker.
     */
    private static void onImagesPicked(HybridWebView.JsCallback success, List urls) {
        if (PatchProxy.proxy(new Object[]{success, urls}, null, changeQuickRedirect, true, 4997, new Class[]{HybridWebView.JsCallback.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject output = new JSONObject();
            Collection collection = (Collection) urls;
            // A null or empty list gives an output without "images", so the page receives {}.
            if (!(collection == null || collection.isEmpty())) {
                JSONArray array = new JSONArray();
                // Each element is cast to String as it is added; a non-string element throws
                // ClassCastException here.
                for (String url : (List<String>) urls) {
                    array.put(url);
                }

                output.put("images", array);
            }

            if (success != null) {
                success.call(output);
            }
        } catch (JSONException e) {
            // The JSONException leaves unchanged to whoever invoked the picker callback.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged from a callback that cannot declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4996, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        // Results that arrive before any picker exists are ignored after the base handling.
        if (this.photoPicker != null) {
            this.photoPicker.handleResult(requestCode, resultCode, data);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
