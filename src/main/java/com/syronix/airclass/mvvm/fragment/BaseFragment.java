package com.syronix.airclass.mvvm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.syronix.airclass.mvvm.config.UiConfig;
import com.syronix.airclass.mvvm.state.ContentState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVVM pages' fragments. The page's view model is the class given as VM (made
 * through the fragment's ViewModelProvider); its look is the ContentState T the page provides,
 * whose layout getFragmentLayoutId names. Once the view exists: initViewModel, then
 * observeViewModel, then initData.
 */
public abstract class BaseFragment<VM extends ViewModel, T extends ContentState> extends Fragment {
    private FragmentActivity hostActivity;
    private VM viewModel;
    private T contentState;
    private final Handler timerHost = new Handler(Looper.getMainLooper());

    public abstract int getFragmentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        initRadarAnimator();
        observeViewModel();
        initData();
    }

    public void initViewModel() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(vmClass);
    }

    /** Makes the page's searching animation, once its view exists. */
    public void initRadarAnimator() {
    }

    public void observeViewModel() {
    }

    public void initData() {
    }

    public VM getViewModel() {
        return viewModel;
    }

    public VM viewModel() {
        return viewModel;
    }

    public void setHostActivity(FragmentActivity activity) {
        hostActivity = activity;
    }

    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    public FragmentActivity hostActivity() {
        return hostActivity;
    }

    /** The page's look; the default asks getPresenter, and so on down to createUiConfig. */
    public ContentState provideContentState() {
        return definePagePages();
    }

    public UiConfig definePagePages() {
        return getPresenter();
    }

    public UiConfig getPresenter() {
        return createUiConfig();
    }

    public UiConfig createUiConfig() {
        return null;
    }

    /** The look provided first; the same object for the life of the fragment. */
    public T getContentState() {
        if (contentState == null) {
            contentState = (T) provideContentState();
        }
        return contentState;
    }

    public UiConfig getUiConfig() {
        return (UiConfig) getContentState();
    }

    public T pageConfig() {
        return getContentState();
    }

    /** The handler the page's timers run on (the main thread). */
    public Handler getTimerHost() {
        return timerHost;
    }

    public <V extends View> V findViewById(int id) {
        return requireView().findViewById(id);
    }

    public View findCachedViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public void clearFindViewByIdCache() {
    }
}
