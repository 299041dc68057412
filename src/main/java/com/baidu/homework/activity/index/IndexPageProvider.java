/*
 * Contract an index page configuration implements: its layout, its fragment tab classes and count,
 * and its offscreen tab limit. It also has create and activity-result callbacks passed through to
 * the implementation.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

/**
 * 首页tabs的接口
 */

public interface IndexPageProvider {

    /**
     * 获取layout Id
     */
    public int getLayoutId();

    public void onCreate(Bundle savedInstanceState);

    /**
     * 获取fragment的class数组
     */
    public Class[] getFragmentClasses();

    /**
     * 获取Tabs的数量
     *
     * @return tabs数量
     */
    public int getTabCount();

    /**
     * 获取离屏缓存的Tab数量
     */
    public int getOffscreenLimit();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

}
