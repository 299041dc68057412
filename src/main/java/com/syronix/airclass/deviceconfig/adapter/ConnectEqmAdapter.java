/*
 * Binds a list of EquipmentInfo rows for choosing a device to connect, with at most one row marked
 * as selected. setSelectedPosition and clearSelection change the selectedPosition field and ask
 * the RecyclerView to rebind the old and new rows. Each rebind runs through convert into bindItem,
 * which compares the row's adapter position with that field. The selected row shows an animated
 * loading icon, and its animator is kept in the shared animator field, so a new selection replaces
 * the previous animator. Every method first asks the Robust PatchProxy hook and returns early when
 * a patch handles the call.
 */
package com.syronix.airclass.deviceconfig.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.common.net.img.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.syronix.airclass.deviceconfig.task.RadarAnimatorHelper;
import com.dradenor.airclass.lib_hardware_device.R;

public final class ConnectEqmAdapter extends BaseQuickAdapter<EquipmentInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ConnectEqmCompanion Companion = new ConnectEqmCompanion();
    /**
     * Animator of the row last bound as selected. bindItem passes the previous one to
     * RadarAnimatorHelper.release before creating the next, and clearSelection releases it as
     * well.
     */
    private ObjectAnimator animator;
    private final boolean tabletMode;
    /**
     * Adapter position of the selected row, where -1 means none. It starts at -1, so no row
     * animates until a position is set.
     */
    private int selectedPosition;

    public ConnectEqmAdapter(boolean tabletMode) {
        // The boolean picks one of two item layouts: true inflates item_equipment_binding and
        // false inflates item_equipment_binding_pad.
        super(tabletMode ? R.layout.item_equipment_binding : R.layout.item_equipment_binding_pad);
        this.tabletMode = tabletMode;
        this.selectedPosition = -1;
    }

    public static final class ConnectEqmCompanion {
        private ConnectEqmCompanion() {
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, EquipmentInfo equipmentInfo) {
        // When the hook result is supported, a patch has already handled the call and normal
        // binding is skipped.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, equipmentInfo}, this, changeQuickRedirect, false, 17240,
                new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
        bindItem(baseViewHolder, equipmentInfo);
    }

    public void bindItem(BaseViewHolder baseViewHolder, EquipmentInfo equipmentInfo) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, equipmentInfo}, this, changeQuickRedirect, false, 17237,
                new Class[]{BaseViewHolder.class, EquipmentInfo.class}, void.class).isSupported) {
            return;
        }
        // Rows are matched by adapter position, not by item, so whichever item sits at
        // selectedPosition gets the highlight.
        boolean selected = baseViewHolder.getAdapterPosition() == this.selectedPosition;
        if (selected) {
            // The selected row shows a running loading animation and the pressed background.
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_loading);
            imageView.setVisibility(View.VISIBLE);
            // A rebind of the already selected row, such as one caused by notifyItemChanged, would
            // otherwise leave an earlier animator running. The old animator is released first, and
            // the field keeps only the new one.
            RadarAnimatorHelper.release(this.animator);
            this.animator = RadarAnimatorHelper.createRadarAnimator(imageView);
            ObjectAnimator objectAnimator = this.animator;
            if (objectAnimator != null) {
                objectAnimator.start();
            }
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_item_equipment_pressed);
        } else {
            ((ImageView) baseViewHolder.getView(R.id.iv_loading)).setVisibility(View.GONE);
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_item_equipment_normal);
        }
        // The name text is a fixed literal rather than a value from equipmentInfo, while the ID
        // line comes from getId6.
        baseViewHolder.setText(R.id.tv_dev_name, "小程H1");
        baseViewHolder.setText(R.id.tv_dev_id, "ID：" + equipmentInfo.getId6());
        ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.iv_dev);
        ImageLoader.with(imageView2.getContext()).load(equipmentInfo.getPic()).into(imageView2);
    }

    public final void setSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17238,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Refresh both the previously and the newly selected rows.
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        // The previous row is refreshed so that it drops its loading icon and pressed background.
        // For example, moving from 2 to 5 rebinds row 2 and then row 5. The new row is refreshed
        // only for a non-negative position, because -1 means no selection.
        notifyItemChanged(previous);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public final void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17239, new Class[0], void.class).isSupported) {
            return;
        }
        // The animator is released here before the rebind. setSelectedPosition(-1) then rebinds
        // the old row, which takes the unselected branch and hides its loading icon.
        RadarAnimatorHelper.release(this.animator);
        setSelectedPosition(-1);
    }
}
