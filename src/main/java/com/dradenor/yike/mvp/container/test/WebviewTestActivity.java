/*
 * Hosts a web container for manual testing, loading a URL that comes from the launching Intent;
 * the screen closes at once when that URL is missing. A ContainerLayoutManager wraps the root
 * FrameLayout, and the shared listener places each container's created view into it at a fixed
 * level. The buttons create a container when none is held, release the current one, or report when
 * none is held. onDestroy releases whatever container is still held. webContainerView is the
 * single shared slot, and every button checks it before acting.
 */
package com.dradenor.yike.mvp.container.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.layout.ContainerLayoutManager;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import lib_component_container.R;

public class WebviewTestActivity extends LiveBaseActivity {
    private static final String TAG = "WebviewTestActivity";
    /**
     * Intent extra key under which the caller passes the URL; a missing or empty value ends the
     * activity in onCreate.
     */
    public static final String WEBVIEW_LOAD_URL = "WEBVIEW_LOAD_URL";

    private String inputUrl;
    ContainerLayoutManager manager;

    private LinearLayout btnLayout;

    private AbsLifeCycleContainerView webContainerView;

    /**
     * Shared by every container this screen builds; when a container reports its view as created,
     * the view is added to manager. onCreate assigns manager before it builds any container with
     * this listener.
     */
    private ILifeCallback listener = new LifeCallbackAdapter("0"){
        @Override
        public void onViewCreated(View layout) {
            super.onViewCreated(layout);

            manager.addContentView(layout, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, "11", null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null Intent and an absent or empty extra both take the else branch. Returning before
        // setContentView leaves manager, btnLayout and webContainerView null.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(WEBVIEW_LOAD_URL))) {
            inputUrl = getIntent().getStringExtra(WEBVIEW_LOAD_URL);
        }else {
            ToastUtils2.showToast("数据为空");
            finish();
            return;
        }

        setContentView(R.layout.activity_container_webview_test);
        setTitleText("webview容器测试页");

        btnLayout = (LinearLayout) findViewById(R.id.ll_webview_btn_list);

        manager = new ContainerLayoutManager((FrameLayout) findViewById(R.id.ll_webview_test_root));

        // The first container is built and loaded right away, so the create button only shows its
        // toast until the remove button clears this one.
        webContainerView = new ContainerViewWebImpl(new ContainerInfoBuilder(this)
                .setStatusListener(listener)
                .build(), inputUrl);

        webContainerView.load();

        ContainerUtil.addButton(btnLayout, "创建webview", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a duplicate, so only one container is held at a time.
                if (webContainerView != null) {
                    ToastUtils2.showToast("已经创建");
                    return;
                }

                webContainerView = new ContainerViewWebImpl(new ContainerInfoBuilder(WebviewTestActivity.this)
                        .setStatusListener(listener)
                        .build(), inputUrl);

                webContainerView.load();

            }
        });

        ContainerUtil.addButton(btnLayout, "移除webview", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webContainerView != null) {
                    // clearResource runs before the reference is dropped; setting the field to
                    // null lets the create button build a fresh container.
                    webContainerView.clearResource();
                    webContainerView = null;
                }
            }
        });

        ContainerUtil.addButton(btnLayout, "boot", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webContainerView == null) {
                    ToastUtils2.showToast("视图未创建");
                }
            }
        });

        ContainerUtil.addButton(btnLayout, "destroy", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webContainerView == null) {
                    ToastUtils2.showToast("视图未创建");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a container already removed by the button and an early finish in
        // onCreate, where none was built.
        if (webContainerView != null) {
            webContainerView.clearResource();
            webContainerView = null;
        }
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
