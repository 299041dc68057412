/* Stand-in for the speech SDK's global settings (the SDK is not served by any registry). */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

public class GlobalConfig {
    public final Context context;
    public String cuid;
    public boolean downloadModelIfExist;

    public GlobalConfig(Context context) {
        this.context = context;
    }
}
