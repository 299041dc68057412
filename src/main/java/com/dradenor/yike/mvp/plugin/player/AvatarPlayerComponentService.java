/*
 * Places the avatar player view in a given container and covers it with a loading, countdown or
 * error view that follows the player's events. The constructor runs initView once: it inflates the
 * root layout into the container, records the container's size after the first layout, takes the
 * avatar player view and registers a PlayerListener with the play controller service, registers
 * three cover factories and chooses the first cover from preloaded lesson data. After that, the
 * listener and the isReady flag switch the covers. getTeacherAvatarSize returns the measured size,
 * and the remaining interface methods do nothing or return null or false.
 */
package com.dradenor.yike.mvp.plugin.player;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.common.PlayerOperate;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.brandlogo.BrandLogo;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.load.CommonViewCover;
import com.dradenor.yike.mvp.view.load.IMvpView;
import com.dradenor.yike.mvp.view.load.ViewType;
import com.dradenor.yike.mvp.view.load.defaults.MvpDefaultView;
import com.dradenor.yike.mvp.view.load.defaults.RecordAvatarErrorView;
import com.dradenor.yike.mvp.view.load.defaults.RecordAvatarLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.RecordBanxueAvatarLoadingView;

@ServiceName("录播-头像视频区")
public class AvatarPlayerComponentService extends AbsComponentService implements ITeacherAvatarComponentService {

    private static final String TAG = "AvatarPlayerComponentSe";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onDestroy removes every child of this container, not only the views this class added.
     */
    protected ViewGroup container;
    private ViewGroup rootLayout;
    protected UserStatusManager userStatusManager;
    private ViewGroup videoLayout;
    private CommonViewCover viewCover;
    /**
     * Together these key the preloading cache lookup and the brand logo added in initView.
     */
    protected long courseId;
    protected long lessonId;

    public AvatarPlayerComponentService(ControllerProvider provider, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider);
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // initView reads controllerProvider for its Context, so it can run only after
        // super(provider).
        initView();
    }

    /**
     * True from the first frame or sound until the next PLAY operation; onError reads it to decide
     * whether a non-network error brings back the loading cover.
     */
    private boolean isReady = false;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化UI
        View rootView = LayoutInflater.from(controllerProvider.getContext()).inflate(
                R.layout.record_player_layout, null);
        // This inner frame holds both the player view and the covers, while the brand logo goes on
        // the outer container.
        rootLayout = (ViewGroup) rootView.findViewById(R.id.fl_record_player_root);
        // 容器 按照RootView 摆放
        container.addView(rootView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // Width and height are 0 before layout, so the size is read on the first global layout and
        // the listener then removes itself. For example, a container laid out at 640 by 360 gives
        // avatarSize width 640 and height 360; until then it stays 0 by 0.
        ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46261, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    avatarSize.setHeight(container.getHeight());
                    avatarSize.setWidth(container.getWidth());
                }
            });
        }

        container.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

            }
        });
        // The play controller must already be registered; if it is missing, no player view is
        // attached and no events reach videoListener.
        IPlayControllerComponentService playService = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
        if (playService != null) {
            videoLayout = playService.getAvatarPlayerView();
            if (videoLayout != null) {
                rootLayout.addView(videoLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }
            // videoListener and avatarSize are field initialisers, so they are already set here
            // even though they are declared below the constructor.
            playService.addVideoListener(videoListener);
        }
        // Each factory casts the provider's Context to Activity, so that Context must be an
        // Activity.
        viewCover = new CommonViewCover(rootLayout);
        viewCover.register(ViewType.RECORD_AVATAR_LOADING, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46255, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordAvatarLoadingView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.RECORD_BANXUE_AVATAR, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46254, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordBanxueAvatarLoadingView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.RECORD_AVATAR_ERROR, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46252, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            MvpDefaultView mvpDefaultView = new RecordAvatarErrorView((Activity) controllerProvider.getContext());
            // Retry looks up the play controller again at click time and calls startPlay on it.
            mvpDefaultView.setViewListener((view) -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 46253, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class).startPlay();
            });
            return mvpDefaultView;
        });
        // Any exception from the lookup, including a null preload or mixRoomVideoInfo, is caught
        // and printed, and then no initial cover is chosen.
        try {
            TeachingPreloading preload =
                    PreloadingCache.getInstance().getValueForce(courseId, lessonId);
            // A positive countdown, for example 5, picks the RECORD_BANXUE_AVATAR cover; 0 or a
            // negative value picks the plain loading cover.
            if (preload.mixRoomVideoInfo.banxueCountDown > 0) {
                viewCover.showViewType(ViewType.RECORD_BANXUE_AVATAR);
            } else {
                viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BrandLogo.addBrandLogo(container, courseId, lessonId);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46251, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        container.removeAllViews();
        rootLayout = null;
        videoLayout = null;
        viewCover.release();
        viewCover = null;
    }

    /**
     * Callers get this same instance rather than a copy, so one fetched before layout reads 0 by 0
     * and later shows the measured size.
     */
    private Size avatarSize = new Size(0, 0);

    @Override
    public Size getTeacherAvatarSize() {
        return avatarSize;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView() {
        return null;
    }

    private PlayerListener videoListener = new PlayerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFirstVideoOrAudio() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46256, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onFirstVideoOrAudio();
            // The cover is cleared by passing no type once the first frame or sound arrives.
            viewCover.showViewType(null);
            isReady = true;
        }

        @Override
        public void onBufferStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46257, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onBufferStart();
        }

        @Override
        public void onBufferEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46258, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onBufferEnd();
        }

        @Override
        public void onPreOperate(PlayerOperate operate) {
            if (PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 46259, new Class[]{PlayerOperate.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreOperate(operate);
            // Only PLAY resets readiness and shows loading; every other operation leaves the cover
            // and isReady unchanged.
            if (operate == PlayerOperate.PLAY) {
                viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
                isReady = false;
            }
        }

        @Override
        public void onError(int errno, String errmsg) {
            if (PatchProxy.proxy(new Object[]{new Integer(errno), errmsg}, this, changeQuickRedirect, false, 46260, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onError(errno, errmsg);
            // Network errors show the error cover with retry. Other errors show loading only
            // before the first frame; for example, with isReady true and no network error, nothing
            // changes.
            if (NetworkUtils.isNetworkError()) {
                viewCover.showViewType(ViewType.RECORD_AVATAR_ERROR);
            } else if (!isReady) {
                viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
            }
        }
    };

    @Override
    public boolean isSupportTeacherStreamDefinition() {
        return false;
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean visible) {

    }

    @Override
    public void switchTeacherStreamDefinition() {

    }

    @Override
    public TeacherAvatarComponent queryTeacherAvatarComponent() {
        return null;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView() {
        return null;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView avatarView) {

    }

    @Override
    public void debugReSetTeacherAvatarComponentRatio(float ratio) {

    }
}
