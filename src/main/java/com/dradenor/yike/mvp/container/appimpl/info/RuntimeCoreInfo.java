/*
 * Locates a runtime core's detail.json below an unzipped directory and builds an identifying tag
 * from the directory's name, a fixed version string and the CPU word size. generateCoreUniqueTag
 * depends on getCoreZipMd5, which asks DownPathConfig to split the directory name into two parts
 * and keeps the first six characters of the first part. Both methods first defer to PatchProxy
 * when a replacement is registered.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.utils.CpuAbiUtils;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

public class RuntimeCoreInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String detailJsonPath;
    public String unZipPath;

    public RuntimeCoreInfo(String unZipPath){
        // Points at detail.json inside a runtimeCore directory under unZipPath.
        detailJsonPath = new AppParser.FileFinder(unZipPath)
                .directory("runtimeCore")
                .file("detail.json")
                .buildRealPath();
        this.unZipPath = unZipPath;
    }

    public String getCoreZipMd5(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41265, new Class[0], String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(unZipPath)) {
            String zipName = new File(unZipPath).getName();
            String[] zipInfoArr = DownPathConfig.getFileInfo(zipName);
            // Only a two-element result is accepted; anything else falls through to the error log
            // and a null return.
            if (zipInfoArr != null && zipInfoArr.length == 2) {
                if (zipInfoArr[0]!=null){
                    return zipInfoArr[0].substring(0,6);
                }

            }
        }

        ContainerUtil.L.e("Container_parser","hanmo-未获取到runtime动态core路径");
        return null;
    }

    /**
     * 生成core唯一标志
     */
    public String generateCoreUniqueTag(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41266, new Class[0], String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        String md5Sum = getCoreZipMd5();
        if (!TextUtils.isEmpty(md5Sum)) {
            // E.g. a first part "a1b2c3" on a 64-bit ABI gives "2.1.14-64-a1b2c3".
            String abi = CpuAbiUtils.INSTANCE.is64Bit() ? "64" : "32";
            return "2.1.14" + "-" + abi + "-" + md5Sum;
        }else{
            ContainerUtil.L.e("Container_parser", "hanmo-未获取到runtime动态SDK的md5值(唯一标识)");
            // Returns an empty string rather than null, unlike getCoreZipMd5; TextUtils.isEmpty
            // treats both the same.
            return "";
        }
    }

    public String getCoreVer(){
        // Same literal as in the tag, so both must change together.
        return "2.1.14";
    }
}
