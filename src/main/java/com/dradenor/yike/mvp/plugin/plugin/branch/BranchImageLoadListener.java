/*
 * Receives the result of the branch image load and records it on the owning BranchContentView as
 * branchMaterialType: "1" for success and "2" for error. show then sends that value in its
 * statistics event.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.graphics.drawable.Drawable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;

public class BranchImageLoadListener implements RecyclingImageView.BindCallback {

     public static ChangeQuickRedirect changeQuickRedirect;
     
     /**
      * The owner whose package-private branchMaterialType field is written; the drawable and image
      * view passed to the callbacks are not used.
      */
     final BranchContentView contentView;
    
     BranchImageLoadListener(BranchContentView contentView) {
         this.contentView = contentView;
     }
    
    @Override
    public void onSuccess(Drawable d, RecyclingImageView iv) {
        if (PatchProxy.proxy(new Object[]{d, iv}, this, changeQuickRedirect, false, 46482, new Class[]{Drawable.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        BranchLog.log.e("show","网络图片加载成功success");
        contentView.branchMaterialType = "1";
    }

    @Override
    public void onError(RecyclingImageView iv) {
        if (PatchProxy.proxy(new Object[]{iv}, this, changeQuickRedirect, false, 46483, new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        BranchLog.log.e("show","图片加载成功error");
        contentView.branchMaterialType = "2";
    }
}
