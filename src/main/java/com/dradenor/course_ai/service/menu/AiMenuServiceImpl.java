package com.dradenor.course_ai.service.menu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The room's catalogue in its functions layer: the menu button opens the lesson's directory (from
 * the signal directory, lit at the video's time). An entry jumps there (catalogClick); a key
 * frame also runs the question at its time (anchorClick). A locked entry cannot be opened yet.
 * The menu hides while a question is on and is back when its group is answered.
 */
public class AiMenuServiceImpl extends AbsComponentService implements IAiMenuService {
    public AiMenuServiceImpl(ControllerProvider provider) {
        super(provider);
        funcs().findViewById(R.id.ai_menu_button).setOnClickListener(v -> showList(!listShown()));
        // a question group answered: the menu is back
        FragmentActivity activity = (FragmentActivity) provider.getActivity();
        AiPlayerViewModel.Companion.get(activity).getInteractQuestionUnLock().observe(activity, unlocked -> showMenu(true));
    }

    private ViewGroup funcs() {
        return controllerProvider.getService(IRoomContainerService.class).getFuncsContainer();
    }

    private boolean listShown() {
        return funcs().findViewById(R.id.ai_menu_panel).getVisibility() == View.VISIBLE;
    }

    /** false hides the menu (a question is on), true shows its button again. */
    @Override
    public void showMenu(boolean show) {
        funcs().findViewById(R.id.ai_menu_button).setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) showList(false);
    }

    private void showList(boolean show) {
        ViewGroup list = funcs().findViewById(R.id.ai_menu_list);
        list.removeAllViews();
        if (show) {
            for (LiveAiRoomInfo.VideoDirectoryItem item : AISignalDirectoryManager.getDirectoryList()) {
                TextView entry = new TextView(list.getContext());
                boolean locked = item.isUnlock == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE;
                entry.setText(item.name + (locked ? " (未解锁)" : ""));
                entry.setPadding(8, 12, 8, 12);
                entry.setTextColor(item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES ? Color.YELLOW
                        : locked ? Color.GRAY : Color.WHITE);
                entry.setOnClickListener(v -> open(item, locked));
                list.addView(entry);
            }
        }
        funcs().findViewById(R.id.ai_menu_panel).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void open(LiveAiRoomInfo.VideoDirectoryItem item, boolean locked) {
        if (locked) {
            ToastUtils2.showToast("请先完成前面的题目");
            return;
        }
        showList(false);
        AiInteractManager.catalogClick(item);
        if (item.anchorType == LiveAiRoomInfo.VideoDirectoryItem.KEY_FRAME_TYPE) {
            AiInteractManager.anchorClick(item.startTime);
        }
    }
}
