package com.syronix.airclass.services.in.program;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The router's service that opens the user's device list from its app link. */
public interface IDeviceListService extends IProvider {
    void invokeService(Activity activity, Uri router);
}
