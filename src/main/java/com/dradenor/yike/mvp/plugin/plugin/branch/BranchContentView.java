/*
 * Manages a rounded overlay that shows a branch image inside a parent view group; it is not a View
 * itself. Construction removes any earlier BranchContainer from the parent, adds a new full-size
 * hidden one, and inflates the branch layout into it. show and hide accept messages from any
 * thread, filter them by op type and post the visible changes to the main thread, with isShowing
 * guarding against a double show. release cancels pending posts and detaches the inflated content,
 * and the image listener's branchMaterialType value is sent in show's statistics event.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.widget.ViewUtils;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class BranchContentView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mContainerRootParentView;
    private ViewGroup mContainerRootView;

    private RecyclingImageView mBranchContentIv;
    private View mRootBranchView;
    private ViewGroup.LayoutParams mBranchContainerViewLp;

    /**
     * Set on the main thread when the overlay becomes visible and cleared by hide; show checks it
     * on the caller's thread before posting.
     */
    private final AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so the runnables from show and hide touch views on the UI thread
     * whatever thread calls them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Used as a dp value for the container radius and, unconverted, as a pixel radius for the
     * background drawable. show overwrites it with the caller's corner.
     */
    private float mCorner = 5;

    private long courseId;

    private long lessonId;

    private long roomId;

    /**
     * Set to "1" after a successful image load and "2" after a failed one by
     * BranchImageLoadListener; starts as "2".
     */
    String branchMaterialType = "2";
    private String mBgcolor = "#311FA6";

    private long uid;

    public static class BranchContainer extends RCRelativeLayout {

        public BranchContainer(Context context) {
            super(context);
        }

    }

    /**
     * A null parent leaves every view field null, so later show calls find no container and change
     * nothing on screen.
     */
    public BranchContentView(ViewGroup parentView,long courseId,long lessonId,long roomId) {
        if(parentView ==null) return;
        this.mContainerRootParentView = parentView;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.roomId = roomId;
        uid = LiveCommonHelper.getInstance().getUserId();
        tryCreateView(mContainerRootParentView);
    }

    private void tryCreateView(ViewGroup parentView) {
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 46472, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing earlier BranchContainer children first keeps repeated construction on the same
        // parent from stacking overlays.
        ViewUtils.removeIf(parentView, v -> v instanceof BranchContainer);
        mContainerRootView = addViewToParent(parentView);
        configBgColor();
        mContainerRootView.setVisibility(View.GONE);

        initView();
    }

    private void configBgColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // setCornerRadius takes pixels, so a corner of 5 means 5 pixels here, while
        // addViewToParent converts the same value from dp.
        gradientDrawable.setCornerRadius(mCorner);
        try {
            // An unparseable color string throws and is logged; the drawable is still applied as
            // the background, with its color unset.
            gradientDrawable.setColor(Color.parseColor(mBgcolor));
        } catch (Exception e) {
            BranchLog.log.e("configBgColor","exception");
        }
        if(mContainerRootView != null){
            mContainerRootView.setBackground(gradientDrawable);
        }
    }

    private BranchContainer addViewToParent(ViewGroup parentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 46474, new Class[]{ViewGroup.class}, BranchContainer.class);
        if (result.isSupported) {
            return (BranchContainer) result.result;
        }
        BranchContainer container = null;
        ViewGroup.MarginLayoutParams params = null;
        try{
            container = new BranchContainer(parentView.getContext());
            container.setRadius(DeviceUtils.dp2px(mCorner));

            ViewGroup.LayoutParams pareLp = parentView.getLayoutParams();
            // The params class is chosen by matching the layout params the parent itself carries;
            // every branch gives MATCH_PARENT in both directions.
            if (pareLp instanceof FrameLayout.LayoutParams) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (pareLp instanceof RelativeLayout.LayoutParams) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            parentView.addView(container, params);
        }catch (Exception e){
            BranchLog.log.e("addViewToParent","addViewToParent exception");
        }
        return container;
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try{
            if(mContainerRootView == null || mContainerRootView.getContext() == null) return;
            // Inflating with a null root drops the layout's own root params, which is why explicit
            // MATCH_PARENT params are supplied below.
            mRootBranchView = LayoutInflater.from(mContainerRootView.getContext()).inflate(R.layout.mix_teacher_course_branch_layout, null);
            mBranchContentIv = (RecyclingImageView) mRootBranchView.findViewById(R.id.iv_branch_default);
            mBranchContainerViewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContainerRootView.addView(mRootBranchView,mBranchContainerViewLp);
        }catch (Exception e){
            BranchLog.log.e("initView","initView exception");
        }

    }

    
    public void show(BranchData data ,float corner) {
        if (PatchProxy.proxy(new Object[]{data, new Float(corner)}, this, changeQuickRedirect, false, 46476, new Class[]{BranchData.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try{
            // A second show while the overlay is visible is dropped, whatever its op type or
            // image.
            if(isShowing.get()){
                BranchLog.log.e("show","已经在显示中!");
                return;
            }
            BranchLog.log.e("show","开始展示!");
            if(data == null || handler == null) return;
            // 只处理显示浮层的操作
            int opType = data.getOpType();
            // Only op type 1 opens the overlay; every other type returns without posting.
            if( opType != 1){
                return;
            }
            handler.post(() -> {
                if (PatchProxy.proxy(new Object[]{new Float(corner), data}, this, changeQuickRedirect, false, 46481, new Class[]{Float.TYPE, BranchData.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCorner = corner;
                mBgcolor = data.getBgcolor();
                // Rebuilds the content if it is missing. After release, initView does nothing
                // because the container is null, and the container check below then skips the
                // rest.
                if(mRootBranchView == null) initView();
                // Recolors the inflated layout's own background; configBgColor below recolors the
                // container with the new corner and color.
                if(!TextUtils.isEmpty(mBgcolor)) setBgColor(mBgcolor);
                if (mContainerRootView != null) {
                    mContainerRootView.setVisibility(View.VISIBLE);
                    mRootBranchView.setVisibility(View.VISIBLE);
                    configBgColor();
                    isShowing.set(true);
                    // TextUtils.isEmpty is also true for null, so a null URL becomes an empty
                    // string before bind. The fallback icon serves as both the placeholder and the
                    // error image.
                    if(TextUtils.isEmpty(data.getPicUrl())) {
                        data.setPicUrl("");
                    }
                    mBranchContentIv.bind(data.getPicUrl(), R.drawable.live_course_branch_icon,R.drawable.live_course_branch_icon,null,new BranchImageLoadListener(this));
                    // branchMaterialType is read at this point, so it carries whatever the
                    // listener has set by then, starting at "2".
                    EventStatistics.report(MvpStat.HVR_007, new String[]{
                            "uid",uid + "",
                            "courseID",courseId+ "",
                            "lessonID",lessonId+ "",
                            "branchMaterialType",branchMaterialType,
                            "roomID",roomId+""});
                }
            });
        }catch (Exception e){
            BranchLog.log.e("show","exception");
        }
    }

    public void hide(BranchData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 46477, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            if( handler == null || data == null) return;
            // 只处理收起浮层的操作
            int opType = data.getOpType();
            // Only op type 5 closes the overlay. The content stays attached, so a later show can
            // reuse it.
            if(opType != 5){
                return;
            }
            handler.post(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46480, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BranchLog.log.e("hide","hide");
                // After release the container is null, so a hide that still runs does nothing.
                if(mContainerRootParentView == null || mContainerRootView == null) return;
                mContainerRootView.setVisibility(View.GONE);
                isShowing.set(false);
            });
        }catch (Exception e){
            BranchLog.log.e("hide","hide exception");
            // If posting throws, the container is hidden directly on the calling thread, and
            // isShowing is left as it was.
            if(mContainerRootView != null){
                mContainerRootView.setVisibility(View.GONE);
            }
        }
    }

    private void setBgColor(String bgcolor){
        if (PatchProxy.proxy(new Object[]{bgcolor}, this, changeQuickRedirect, false, 46478, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            if (mRootBranchView != null) {
                // Expects the layout's background to be a ColorDrawable. Any other drawable type
                // makes the cast throw, which the catch logs, and a missing background skips
                // recoloring.
                ColorDrawable colorDrawable = (ColorDrawable) mRootBranchView.getBackground();
                if(colorDrawable == null) return;
                colorDrawable.setColor(Color.parseColor(bgcolor));
            }
        }catch (Exception e){
            BranchLog.log.e("setBgColor","exception");
        }
    }

    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try{
            BranchLog.log.e("release","release !");
            // Dropping pending callbacks keeps a queued show or hide from running after release.
            if(handler != null) handler.removeCallbacksAndMessages(null);
            if(mContainerRootView != null && mRootBranchView != null) mContainerRootView.removeView(mRootBranchView);
            // The now-empty BranchContainer stays in the parent and is removed only when a new
            // BranchContentView is built on that parent.
            mContainerRootView = null;
        }catch (Exception e){
            BranchLog.log.e("release","exception");
        }

    }


}
