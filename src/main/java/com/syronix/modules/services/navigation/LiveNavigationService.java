package com.syronix.modules.services.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Leads to the live home page.
 */
public interface LiveNavigationService {
    Intent createLiveIntent(Activity activity);

    /**
     * A home tab page that reloads when its tab is tapped again.
     */
    interface Refreshable {
        void refresh();
    }
}
