package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** State of a room page that its parts share. */
public class LivingRoomViewModel extends ViewModel {
    /** Whether the control bar shows. */
    public final MutableLiveData<Boolean> controlBarVisible = new MutableLiveData<>();
    /** Whether the room runs in fast (low performance) mode; the stream controller tells the engine. */
    public final MutableLiveData<Boolean> fastMode = new MutableLiveData<>(false);
    /** The own camera permission as the room last learnt it: true granted, false refused. */
    public final MutableLiveData<Boolean> cameraPermission = new MutableLiveData<>();
    /** true asks the record player to pause */
    public final MutableLiveData<Boolean> pausePlayEvent = new MutableLiveData<>();

    public static LivingRoomViewModel of(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(LivingRoomViewModel.class);
    }

    /** Whether the room page runs in fast (low performance) mode. */
    public static boolean isFastMode(Context context) {
        return Boolean.TRUE.equals(of((FragmentActivity) context).fastMode.getValue());
    }
}
