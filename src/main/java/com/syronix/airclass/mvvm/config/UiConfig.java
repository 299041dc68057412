package com.syronix.airclass.mvvm.config;

import com.syronix.airclass.mvvm.state.ContentState;

/**
 * A page's look, chosen once per page (see BaseFragment.getUiConfig).
 */
public interface UiConfig extends ContentState {
}
