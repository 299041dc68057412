package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dradenor.lib_teaching_mvp_ui.R;

/** The class intro: the course's introduction page in a dialog over the room. */
public class LessonRecommendDialog extends Dialog {
    private final String url;
    private final WebView webView;

    public LessonRecommendDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
        setContentView(R.layout.mvp_lesson_recommend_dialog);
        webView = findViewById(R.id.mvp_lesson_recommend_web);
        findViewById(R.id.mvp_lesson_recommend_close).setOnClickListener(v -> dismiss());
    }

    /** Loads the intro page again. */
    public void refresh() {
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }
}
