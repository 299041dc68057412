/*
 * Replaces the container's content with the update layer and sets its store button to open the
 * app's store page. The close button is shown only for needUpdate 2. Closing empties and hides the
 * container, and a store tap logs its source first.
 */
package com.baidu.homework.liveupdate.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.airclass.sale.R;

/**
 * Fills the course update layer: a notice, a button that opens the app's store page and, when the
 * update is optional (needUpdate 2), a button that closes the layer.
 */
public final class LiveUpdateViewBinder {

    private LiveUpdateViewBinder() {
    }

    public static void bind(final ViewGroup container, AppUpdateStoreItem updateInfo, final String source) {
        // Cleared first so that repeated binds don't stack layers.
        container.removeAllViews();
        // With attach set to true this returns the container itself, whose children are then
        // searched for the buttons.
        View layer = LayoutInflater.from(container.getContext()).inflate(R.layout.live_update_layer, container, true);
        layer.findViewById(R.id.live_update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(v.getContext(), source);
            }
        });
        View close = layer.findViewById(R.id.live_update_close);
        // Any other value hides the close button, so the layer cannot be dismissed from here.
        close.setVisibility(updateInfo.needUpdate == 2 ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
    }

    private static void openStore(Context context, String source) {
        LiveLog.log("app update from " + source);
        // A store link for this app's own package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed because the view's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a store app the tap only logs.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LiveLog.log("no app store: " + e.getMessage());
        }
    }
}
