/*
 * Adds the path of a named package file, found in the same unzipped directory, to the base info
 * and lists it first in the debug string. The base constructor parses the signal file before
 * cpkPath is assigned, so cpkPath is null during that step.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.parser.AppParser;

import java.io.File;

public class SharkRuntimeAppInfo extends BaseAppInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cpkPath;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41267, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "" + getClass().getSimpleName() + " {" +
                "cpkPath='" + cpkPath + "' [exist:" + (new File(cpkPath).exists()) + "]" +
                ", signalPath='" + signalPath + "' [exist:" + (new File(signalPath).exists()) + "]" +
                ", indexPath='" + indexPath + "' [exist:" + (new File(indexPath).exists()) + "]" +
                ", signalNoList=" + signalNoList +
                '}';
    }

    public SharkRuntimeAppInfo(String unZipPath, String cpkName) {
        super(unZipPath);
        // Resolved with the same FileFinder as the base paths, from the caller-supplied file name.
        cpkPath = new AppParser.FileFinder(unZipPath).file(cpkName).buildRealPath();
    }
}
