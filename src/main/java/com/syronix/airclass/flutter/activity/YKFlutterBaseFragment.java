package com.syronix.airclass.flutter.activity;

import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;

/** The Flutter page fragment that YKFlutterFragmentActivity hosts. */
public class YKFlutterBaseFragment extends FalconFlutterBoostFragment {
}
