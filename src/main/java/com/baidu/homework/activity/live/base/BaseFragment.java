package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's own fragments (TitleFragment, the hybrid page fragments).
 */
public class BaseFragment extends Fragment {
}
