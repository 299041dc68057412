/*
 * Builds a manual test screen for the stacking order and visibility of six views taken from the
 * layout. onCreate fills viewMap with those views under keys 1 to 6, then uses
 * ContainerUtil.addButton to add three rows of buttons. The first two rows hold one visibility
 * toggle and one bring-to-front button per key. The third row logs the current child order of
 * root, or brings every view forward in a fixed sequence. genCurrentIndex maps root's children
 * back to their keys for the log.
 */
package com.dradenor.yike.mvp.container.test;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lib_component_container.R;

public class ViewTestActivity extends LiveBaseActivity {
    private static final String TAG = "ViewTestActivity";

    private FrameLayout root;

    /**
     * Maps keys 1 to 6 to their views. TreeMap keeps the keys sorted, so key iteration runs 1 to 6
     * and descendingKeySet runs 6 to 1; the button rows and the two reorder buttons rely on this.
     */
    private TreeMap<Integer, View> viewMap = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_hierarchy_test);
        setTitleText("容器测试页");

        viewMap.put(1, findViewById(R.id.fl_layout1));
        viewMap.put(2, findViewById(R.id.fl_layout2));
        viewMap.put(3, findViewById(R.id.fl_layout3));
        viewMap.put(4, findViewById(R.id.fl_layout4));
        viewMap.put(5, findViewById(R.id.fl_layout5));
        viewMap.put(6, findViewById(R.id.fl_layout6));

        root = (FrameLayout) findViewById(R.id.fl_layout_root);

        Iterator<Integer> iterator = viewMap.keySet().iterator();
        while (iterator.hasNext()) {
            // Copied into a final local on each pass so every listener keeps its own key; for key
            // 3 the button label is the text prefix followed by 3.
            final int id = iterator.next();
            ContainerUtil.addButton((LinearLayout) findViewById(R.id.ll_view_test_btn_list1), "显隐" + id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = getMapView(id);
                    // A VISIBLE view becomes GONE and stops taking layout space, while any other
                    // state, INVISIBLE included, becomes VISIBLE.
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    }else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        Iterator<Integer> iterator1 = viewMap.keySet().iterator();
        while (iterator1.hasNext()) {
            final int id = iterator1.next();
            ContainerUtil.addButton((LinearLayout) findViewById(R.id.ll_view_test_btn_list2), "移前" + id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = getMapView(id);
                    if (view != null) {
                        // bringToFront moves the view to the end of its parent's child list, so it
                        // is drawn above its siblings.
                        view.bringToFront();
                    }
                }
            });
        }

        ContainerUtil.addButton((LinearLayout) findViewById(R.id.ll_view_test_btn_list3), "输出状态", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genCurrentIndex();
            }
        });

        ContainerUtil.addButton((LinearLayout) findViewById(R.id.ll_view_test_btn_list3), "调整1-6", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the keys from 6 down to 1, so view 1 is moved last and ends on top; if all
                // six share one parent, its children end in the order 6, 5, 4, 3, 2, 1.
                Iterator<Integer> iterator = viewMap.descendingKeySet().iterator();
                while (iterator.hasNext()) {
                    viewMap.get(iterator.next()).bringToFront();
                }
            }
        });

        ContainerUtil.addButton((LinearLayout) findViewById(R.id.ll_view_test_btn_list3), "调整6-1", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ascending walk from 1 to 6, so view 6 is moved last and ends on top.
                Iterator<Integer> iterator = viewMap.keySet().iterator();
                while (iterator.hasNext()) {
                    viewMap.get(iterator.next()).bringToFront();
                }
            }
        });
    }

    // Logs each child's position in root together with its key in viewMap (0 if not found).
    private void genCurrentIndex() {
        int count = root.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = root.getChildAt(i);
            int id = 0;
            // Linear search by reference over the entries; keys start at 1, so the default of 0
            // never clashes with a real key.
            Iterator<Map.Entry<Integer, View>> iterator = viewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, View> entry = iterator.next();
                if (view == entry.getValue()) {
                    id = entry.getKey();
                    break;
                }
            }

            ContainerUtil.L.e(TAG, "index = " + i + ", id = " + id);
        }
    }

    /**
     * Returns null for a key that is not in viewMap.
     */
    private View getMapView(int key) {
        return viewMap.get(key);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
