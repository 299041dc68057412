package com.baidu.homework.livecommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Base of the live module's fragments: inflates getFragmentLayoutId(), then initView fills it. */
public abstract class LiveBaseFragment extends Fragment {
    private View rootView;

    public abstract int getFragmentLayoutId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        initView(inflater, container, savedInstanceState);
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** The host page, when it is a live page. */
    public LiveBaseActivity getLiveBaseActivity() {
        return getActivity() instanceof LiveBaseActivity ? (LiveBaseActivity) getActivity() : null;
    }
}
