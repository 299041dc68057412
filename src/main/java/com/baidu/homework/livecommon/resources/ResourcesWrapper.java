package com.baidu.homework.livecommon.resources;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/** The app's resources at the standard font scale, so that page layouts keep their sizes. */
public class ResourcesWrapper {
    public static Resources wrap(Resources base, Context context) {
        Configuration configuration = new Configuration(base.getConfiguration());
        if (configuration.fontScale == 1f) {
            return base;
        }
        configuration.fontScale = 1f;
        return context.createConfigurationContext(configuration).getResources();
    }
}
