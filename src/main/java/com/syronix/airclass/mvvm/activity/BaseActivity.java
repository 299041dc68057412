package com.syronix.airclass.mvvm.activity;

import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.baidu.homework.livecommon.base.YKBaseActivity;

/**
 * Base of the MVVM pages. setContentView(id, true) first scales the page's density so that the
 * screen's width (or height) is getSizeInDp() dp, which keeps design sizes on any screen.
 */
public class BaseActivity<VM extends ViewModel> extends YKBaseActivity {

    public void setContentView(int layoutResID, boolean adaptScreen) {
        if (adaptScreen) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int basePx = isBaseOnWidth() ? metrics.widthPixels : metrics.heightPixels;
            float density = basePx / (float) getSizeInDp();
            metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
        setContentView(layoutResID);
    }

    /** Design size in dp of the side that isBaseOnWidth picks. */
    public int getSizeInDp() {
        return 360;
    }

    public boolean isBaseOnWidth() {
        return true;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
