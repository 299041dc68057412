package com.syronix.module.api.page;

import android.content.Intent;
import android.os.Bundle;

/** Builds the intent of an app page from its type and extras. */
public interface PageIntentService {
    Intent createIntent(PageType type, Bundle extras);
}
