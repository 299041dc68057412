package com.syronix.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** The record room's play position (ms), kept across the page's recreation. */
public class RecordPlayTimeViewModel extends ViewModel {
    public final MutableLiveData<Integer> playTime = new MutableLiveData<>();

    public static RecordPlayTimeViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(RecordPlayTimeViewModel.class);
    }
}
