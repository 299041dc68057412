/*
 * Gives BaseViewModel a coroutine-based request helper, plus factories for default NetError
 * values. request checks connectivity first. When the device is offline, it calls fail
 * synchronously and also returns the error. Otherwise it launches in viewModelScope, sets the
 * shared loading flag around RequestManager's callbacks, and returns null.
 */
package com.syronix.airclass.mvvm.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.baidu.homework.common.net.ErrorFactory
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.livecommon.LiveCommonHelper
import com.syronix.airclass.mvvm.MvvmLogger
import com.syronix.airclass.mvvm.net.RequestManager
import kotlinx.coroutines.launch

/**
 * 基础的网络请求
 * @param inputBase InputBase
 * @param success Function1<T, Unit>
 * @param fail Function1<NetError, Unit>
 * @param context Context?
 * @param showLoading Boolean
 * @return NetError?
 */
fun <T> BaseViewModel.request(inputBase: InputBase, success: (res: T) -> Unit, fail: (error: NetError) -> Unit,
                              showLoading: Boolean = false, context: Context = LiveCommonHelper.getApplication()): NetError? {
    if(!NetworkUtils.isNetworkAvailable()){
        MvvmLogger.instance().e(this.javaClass.simpleName, "BaseViewModel fail no network inputUrl:${inputBase.__url}")
        if (showLoading) {
            viewState.loading.postValue(false)
        }
        // Offline failures are both passed to fail and returned, so callers can react in either
        // way.
        return createNoNetworkResult().also { fail(it) }
    }
    // From here on, results arrive only through the callbacks, so the null return means the
    // request was started, not that it succeeded.
    viewModelScope.launch {
        try {
            if (showLoading) {
                viewState.loading.postValue(true)
            }
            RequestManager.instance().send(inputBase ,{ res->
                if (showLoading) {
                    viewState.loading.postValue(false)
                }
                success.invoke(res)
            } ,{ err ->
                if (showLoading) {
                    viewState.loading.postValue(false)
                }
                fail.invoke(err)
            } ,context)
        } catch (e: Throwable) {
            // A throw while starting the send is logged with its stack trace and turned into the
            // generic failure passed to fail.
            MvvmLogger.instance().e("baseRequest", e.stackTraceString())
            createFailResult().also { fail(it) }
        }
    }
    return null
}

/**
 * 默认网路错误
 * @return NetError
 */
fun createNoNetworkResult(): NetError {
    return NetError(
        ErrorFactory.create(
            -1999,
            "",
            false
        ), ""
    )
}

/**
 * 默认失败提示
 * @return NetError
 */
fun createFailResult(): NetError {
    return NetError(
        ErrorFactory.create( -3,"" , false),"")
}

/**
 * 异常堆栈信息
 * @return String
 */
fun Throwable.stackTraceString(): String {
    // Uses Android's Log helper to render the full stack trace, including causes, as one string.
    return Log.getStackTraceString(this)
}
