/*
 * Static helpers that report the device's CPU ABI and format durations as minutes:seconds text.
 */
package com.dradenor.yike.mvp.util;

import android.os.Build;

import com.baidu.homework.common.utils.TimeFormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LessonUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void endLogRecord(String logName) {
	}

	/**
	 * On API 21 and later, the first entry of SUPPORTED_ABIS is the device's preferred ABI; older
	 * releases expose only the single CPU_ABI field.
	 */
	public static String getCpuArch() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return Build.SUPPORTED_ABIS[0];
		} else {
			return Build.CPU_ABI;
		}
	}

	// 秒转化为时间
	public static String SecondToTime(long sec) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sec)}, null, changeQuickRedirect, true, 49960, new Class[]{Long.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Zero and negative inputs both give "00:00".
		if (sec <= 0) {
			return "00:00";
		}
		// Minutes are not folded into hours, so 3725 seconds yields 62 minutes and 5 seconds.
		int min = (int) (sec / 60);
		int second = (int) (sec % 60);
		return TimeFormatUtils.pad(min) + ":" + TimeFormatUtils.pad(second);
	}

	//毫秒转化成时间
	public static String MillionSecondToTime(long million){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(million)}, null, changeQuickRedirect, true, 49961, new Class[]{Long.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Integer division drops the sub-second part, so 1999 ms formats the same as 1000 ms.
		return SecondToTime(million / 1000);
	}
}
