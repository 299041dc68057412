/*
 * Provides a no-argument factory that returns a new ConnectWifiAdapter on each call.
 */
package com.syronix.airclass.deviceconfig.fragment

import com.syronix.airclass.deviceconfig.adapter.ConnectWifiAdapter

object ConnectWifiAdapterProvider : () -> ConnectWifiAdapter {
    override fun invoke()= createAdapter()
    fun createAdapter() = ConnectWifiAdapter()
}
