/*
 * Inflates the result layout, fills its title, answers, credit and energy lines, and adds it to
 * the activity's content view, then removes it after SHOW_TIME on the main thread. The callback
 * hears once when the view is added and once when dismiss takes it out. Subclasses change only the
 * answers line, through answerText.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;

/**
 * The result over the room page: the answer type's title, the credits and the energy won. It
 * goes by itself after SHOW_TIME ms.
 */
public class AnswerResultView implements IAnswerResultView {
    static final long SHOW_TIME = 3000;

    protected final InteractResultInfo info;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAnswerShowCallback callback;
    protected View rootView;

    public AnswerResultView(InteractResultInfo info) {
        this.info = info;
    }

    @Override
    public void setCallback(IAnswerShowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        // A missing or finishing activity gets no view and no onShowSuccess.
        if (activity == null || activity.isFinishing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        rootView = LayoutInflater.from(activity).inflate(R.layout.mvp_answer_result_layout, content, false);
        String[] titles = activity.getResources().getStringArray(R.array.mvp_answer_result_titles);
        // answerType indexes the title array; with three titles, type 2 takes the third and type 3
        // or higher leaves the title hidden.
        setText(R.id.answer_result_title, info.answerType < titles.length ? titles[info.answerType] : "");
        setText(R.id.answer_result_answer, answerText());
        setText(R.id.answer_result_credit, info.creditClerk);
        setText(R.id.answer_result_energy, info.energyClerk);
        content.addView(rootView);
        if (callback != null) callback.onShowSuccess();
        handler.postDelayed(this::dismiss, SHOW_TIME);
    }

    /** The answers line; the live view has none. */
    protected String answerText() {
        return "";
    }

    private void setText(int id, String text) {
        TextView view = rootView.findViewById(id);
        view.setText(text);
        // Empty or null text hides the line, so absent fields take no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void dismiss() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            // onDismiss fires only while the view is still attached, so a second dismiss, or a
            // release after the timeout, does not report twice.
            if (callback != null) callback.onDismiss();
        }
        rootView = null;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        // The callback is cleared before dismiss, so release removes the view without calling
        // onDismiss.
        callback = null;
        dismiss();
    }
}
