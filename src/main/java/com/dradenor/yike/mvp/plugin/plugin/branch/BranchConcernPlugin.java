/*
 * Connects branch-content messages to a BranchContentView overlay and to a shared operation-type
 * state. Open and close calls forward the message to the view, which ignores messages whose op
 * type does not match. processOpType records the type in BranchStatusManage. onDestroy resets that
 * state, releases the view and disables the player, and each view call is wrapped so that an
 * exception is only logged.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.player.core.PlayerManager;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;

public class BranchConcernPlugin extends PluginPresenterV2  {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final long mCourseId;
    private final long mLessonId;
    private BranchContentView mBranchView;
    private final float mCorner;

    public BranchConcernPlugin(Activity activity, BranchContentView branchView,long courseId,long lessonId,float corner) {
        super(activity);
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
        this.mBranchView = branchView;
        this.mCorner = corner;
    }

    /**
     * The corner is passed through on each call; show acts only when the message's op type is 1.
     */
    public void openBranchContentView(BranchData branchData, float corner){
        if (PatchProxy.proxy(new Object[]{branchData, new Float(corner)}, this, changeQuickRedirect, false, 46468, new Class[]{BranchData.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(mBranchView != null){
                mBranchView.show(branchData,corner);
            }
        }catch (Exception e){
            BranchLog.log.e("BranchConcernPlugin","showBranchContentView exception");
        }
    }

    /**
     * Null data is ignored here; hide acts only when the op type is 5.
     */
    public void closeBranchContentView(BranchData branchData){
        if (PatchProxy.proxy(new Object[]{branchData}, this, changeQuickRedirect, false, 46469, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(mBranchView != null && branchData != null){
                mBranchView.hide(branchData);
            }
        }catch (Exception e){
            BranchLog.log.e("BranchConcernPlugin","hideBranchContentView exception");
        }
    }

    public void processOpType(BranchData branchData){
        if (PatchProxy.proxy(new Object[]{branchData}, this, changeQuickRedirect, false, 46470, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data leaves the stored op type unchanged.
        if(branchData != null){
            BranchStatusManage.getInstance().updateOptype(branchData.getOpType());
        }
    }

    /**
     * Replaces the view used by later open, close and onDestroy calls.
     */
    public void setBranchView(BranchContentView branchView){
        this.mBranchView = branchView;
    }
    
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46471, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        BranchLog.log.e("onDestroy","onDestroy !");
        // These steps share one try block. If resetting the op type or releasing the view throws,
        // the later steps, including disabling the player, are skipped.
        try{
            BranchStatusManage.getInstance().updateOptype(0);
            if(mBranchView != null) mBranchView.release();
            PlayerManager.getInstance().getPlayer().setEnabled(false);
        }catch (Exception e){
            BranchLog.log.e("onDestroy","onDestroy exception!");
        }
    }
}
