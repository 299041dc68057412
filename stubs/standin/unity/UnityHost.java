/*
 * Stand-in for the Unity host of the AI room's 3D (coding) questions: Unity is an engine that is
 * not rebuilt. The room starts it with a question; like the engine, it loads the scene after the
 * start returns (LOAD_MS), then shows a plain view naming its question in the room's native question
 * layer. It installs itself as the room's IUnityService, loads the app's page plug-in (CodingUnityPlugin) and
 * makes the Unity side's calls into the room: the menu and the feedback setting (IAi3dService),
 * the video's loading and the next question (IAiDependService), the answer's hand-in
 * (UnitySubmit), its page's callbacks (PluginInterface) and its second player (PlayerImpl).
 */
package standin.unity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.coding.unity.IAi3dService;
import com.dradenor.coding.unity.IUnityService;
import com.dradenor.coding.unity.model.UnitySubmit;
import com.dradenor.coding.unity.plugin.CodingUnityPlugin;
import com.dradenor.coding.unity.plugin.PlayerImpl;
import com.dradenor.coding.unity.view.State;
import com.dradenor.course_ai.LiveAiActivity;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.service.LiveAiRouter;
import com.syronix.airclass.services.ai.IAiDependService;
import com.syronix.player.core.PlayerListener;

public class UnityHost extends AbsComponentService implements IUnityService {
    private final LiveAiRoomInfo.RoomInfo room;
    private final long interactId;
    private final FrameLayout scene;
    private final PlayerImpl player = new PlayerImpl();
    private final CodingUnityPlugin plugin;

    /** The time the engine takes to load a scene, in ms. */
    public static final long LOAD_MS = 300;

    /** Starts the scene of a question in the open AI room; it shows once loaded. */
    public static UnityHost start(long interactId) {
        UnityHost host = new UnityHost(interactId).install();
        new Handler(Looper.getMainLooper()).postDelayed(host::loaded, LOAD_MS);
        return host;
    }

    /** The scene that the room shows, or null. */
    public static UnityHost current() {
        IUnityService unity = ComponentServiceManager.getInstance().getService(IUnityService.class);
        return unity instanceof UnityHost ? (UnityHost) unity : null;
    }

    private UnityHost(long interactId) {
        super(ComponentServiceManager.getInstance());
        Activity activity = controllerProvider.getActivity();
        this.room = ((LiveAiActivity) activity).getRoomInfo().roomInfo;
        this.interactId = interactId;
        plugin = new CodingUnityPlugin(activity);
        scene = new FrameLayout(activity);
        scene.setBackgroundColor(Color.rgb(40, 60, 90));
        TextView name = new TextView(activity);
        name.setText("Unity 场景 " + interactId);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        scene.addView(name);
        depend().showVideoLoading();
    }

    private void loaded() {
        if (current() != this) {
            return;
        }
        controllerProvider.getService(IRoomContainerService.class).getNaInteractContainer().addView(scene);
        ai3d().showMenu(false);
        plugin.onStateChanged(State.IDLE);
        depend().removeVideoLoading();
    }

    private static IAi3dService ai3d() {
        return (IAi3dService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_3D).navigation();
    }

    private static IAiDependService depend() {
        return (IAiDependService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_DEPEND).navigation();
    }

    /** Whether the scene shows its feedback after an answer. */
    public boolean feedback() {
        return ai3d().isShowFeedback(interactId);
    }

    public CodingUnityPlugin plugin() {
        return plugin;
    }

    /** The scene's second player: installed in the scene, then playing the clip. */
    public PlayerImpl play(String url, PlayerListener listener) {
        player.init(room.liveRoomId, room.courseId, room.lessonId, scene, new long[0], listener);
        player.startPlaySecondPlayer(url, 1f);
        return player;
    }

    /** Hands in the answer (question tid, seconds spent) as the scene does, through the app's client. */
    public void submit(long tid, long duration, NetworkClient.SuccessListener<UnitySubmit> answer, NetworkClient.ErrorListener error) {
        NetworkClient.request(scene.getContext(), UnitySubmit.Input.buildInput(room.liveRoomId, interactId, room.lessonId,
                room.courseId, 1, tid, duration), answer, error);
    }

    /** The question is done: the room goes on with the next question or its video. */
    public void next() {
        closeUnity();
        depend().doNextInteract(interactId);
    }

    @Override
    public void closeUnity() {
        player.release();
        if (scene.getParent() != null) {
            ((FrameLayout) scene.getParent()).removeView(scene);
        }
        ComponentServiceManager.getInstance().unregister(this);
        ai3d().showMenu(true);
    }
}
