/*
 * Adds a fixed-size logo image to the given container, pinned to the top start corner, with its
 * size given in dp and turned into pixels by the screen density.
 */
package com.dradenor.yike.mvp.mix.brandlogo;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The brand mark laid in the top left corner of a video area. */
public class BrandLogo {
    public static void addBrandLogo(ViewGroup container, long courseId, long lessonId) {
        ImageView logo = new ImageView(container.getContext());
        logo.setId(R.id.lr_player_brand_logo);
        logo.setImageResource(R.drawable.lr_player_brand_logo);
        float density = container.getResources().getDisplayMetrics().density;
        // 36 by 12 dp: at density 2 this is 72 by 24 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (36 * density), (int) (12 * density), Gravity.TOP | Gravity.START);
        container.addView(logo, params);
    }
}
