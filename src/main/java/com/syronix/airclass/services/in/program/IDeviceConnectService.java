package com.syronix.airclass.services.in.program;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The router's service that opens the device bind page from its app link. */
public interface IDeviceConnectService extends IProvider {
    void invokeService(Activity activity, Uri router);
}
