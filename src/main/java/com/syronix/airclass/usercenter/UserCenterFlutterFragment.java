package com.syronix.airclass.usercenter;

import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;

/**
 * Home tab 2, "mine": the Flutter user center page (made with the route "coding_mine").
 */
public class UserCenterFlutterFragment extends FalconFlutterBoostFragment {
}
