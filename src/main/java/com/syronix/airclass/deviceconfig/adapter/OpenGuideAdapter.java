/*
 * Binds the steps of a device guide: each SodiumDeviceGuide.ImageItem becomes a row with its
 * picture, a step number and its text. The constructor flag picks the item layout. convert passes
 * each row to bindItem once the Robust patch hook declines the call. bindItem logs every image URL
 * through the logger exposed by BaseEquipmentFragment's companion.
 */
package com.syronix.airclass.deviceconfig.adapter;

import com.baidu.homework.common.net.model.v1.SodiumDeviceGuide;
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.fragment.BaseEquipmentFragment;
import com.dradenor.airclass.lib_hardware_device.R;

public final class OpenGuideAdapter extends BaseQuickAdapter<SodiumDeviceGuide.ImageItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean tabletMode;
    /**
     * Log tag for the URL message that bindItem writes.
     */
    private final String tag;

    public OpenGuideAdapter(boolean tabletMode) {
        super(tabletMode ? R.layout.item_guide_pic_text : R.layout.item_guide_pic_text_pad);
        this.tabletMode = tabletMode;
        this.tag = "OpenGuideAdapter";
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SodiumDeviceGuide.ImageItem imageItem) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, imageItem}, this, changeQuickRedirect, false, 17247,
                new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
        bindItem(baseViewHolder, imageItem);
    }

    public void bindItem(BaseViewHolder baseViewHolder, SodiumDeviceGuide.ImageItem imageItem) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, imageItem}, this, changeQuickRedirect, false, 17246,
                new Class[]{BaseViewHolder.class, SodiumDeviceGuide.ImageItem.class}, void.class).isSupported) {
            return;
        }
        // The step number comes from the holder's adapter position rather than from the item, so
        // the first row shows 1 and the third shows 3. If RecyclerView reports no position (-1),
        // the label reads 0.
        int adapterPosition = baseViewHolder.getAdapterPosition();
        RoundRecyclingImageView roundRecyclingImageView = (RoundRecyclingImageView) baseViewHolder.getView(R.id.ivPicTextCourseNum);
        // The raw url field goes straight to RoundRecyclingImageView.bind, and the same value is
        // then logged at error level under the adapter's tag.
        roundRecyclingImageView.bind(imageItem.url);
        BaseEquipmentFragment.Companion.getLogger().e(this.tag, "convert, url = " + imageItem.url);
        baseViewHolder.setText(R.id.tv_open_num, String.valueOf(adapterPosition + 1));
        baseViewHolder.setText(R.id.tv_open_content, imageItem.text);
    }
}
