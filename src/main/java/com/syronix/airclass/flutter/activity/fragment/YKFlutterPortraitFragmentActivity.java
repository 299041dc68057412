package com.syronix.airclass.flutter.activity.fragment;

/**
 * Portrait variant of YKFlutterFragmentActivity, for pages with a forced orientation; the
 * orientation comes from its manifest entry.
 */
public class YKFlutterPortraitFragmentActivity extends YKFlutterFragmentActivity {
}
