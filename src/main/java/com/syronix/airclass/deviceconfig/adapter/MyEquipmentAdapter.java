/*
 * Binds the user's EquipmentInfo list, one row per device, with its picture, name, an ID line from
 * getId6 and an online or offline indicator. convert hands each row to bindItem unless the Robust
 * patch hook has handled the call. The adapter holds no state, so every value shown comes from the
 * item passed in.
 */
package com.syronix.airclass.deviceconfig.adapter;

import android.widget.ImageView;

import com.baidu.homework.common.net.img.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;
import com.dradenor.airclass.lib_hardware_device.R;

public final class MyEquipmentAdapter extends BaseQuickAdapter<EquipmentInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MyEquipmentCompanion Companion = new MyEquipmentCompanion();

    public static final class MyEquipmentCompanion {
        private MyEquipmentCompanion() {
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, EquipmentInfo equipmentInfo) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, equipmentInfo}, this, changeQuickRedirect, false, 17245,
                new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
        bindItem(baseViewHolder, equipmentInfo);
    }

    public MyEquipmentAdapter() {
        super(R.layout.item_equipment);
    }

    public void bindItem(BaseViewHolder baseViewHolder, EquipmentInfo equipmentInfo) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, equipmentInfo}, this, changeQuickRedirect, false, 17244,
                new Class[]{BaseViewHolder.class, EquipmentInfo.class}, void.class).isSupported) {
            return;
        }
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_dev);
        // Each bind requests the item's getPic value into the row's own image view, so a recycled
        // row is pointed at its new item's picture.
        ImageLoader.with(imageView.getContext()).load(equipmentInfo.getPic()).into(imageView);
        baseViewHolder.setText(R.id.tv_dev_name, equipmentInfo.getName());
        baseViewHolder.setText(R.id.tv_dev_id, "ID：" + equipmentInfo.getId6());
        // getStatus drives three views together. True gives the green dot, the code_xl_gr text
        // color and the online label. False gives the red dot, the code_xl_bt color and the
        // offline label. Editing one of these branches without the other two leaves the dot, color
        // and label out of step.
        baseViewHolder.setBackgroundResource(R.id.v_dev_status, equipmentInfo.getStatus() ? R.drawable.bg_item_equipment_cir_green : R.drawable.bg_item_equipment_cir_red);
        baseViewHolder.setTextColorRes(R.id.tv_dev_status, equipmentInfo.getStatus() ? R.color.code_xl_gr : R.color.code_xl_bt);
        baseViewHolder.setText(R.id.tv_dev_status, equipmentInfo.getStatus() ? "在线" : "离线");
    }
}
