/*
 * Chooses, shows and releases one answer-result view for a single interaction result. The
 * constructor reads the InteractResultInfo once to pick the view type. Callers may then set a show
 * callback, call start with an Activity to display the view, and finally call release. Every
 * method first offers the call to the Robust PatchProxy and returns early when a loaded patch
 * handles it. The view field is the only state, and it is null after release.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerType;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultRightOrWrongView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.playback.AnswerResultViewPlayback;

public class AnswerResultPlugin {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructor to one of three view types and cleared by release; after release,
     * setResultShowCallback and start would throw NullPointerException.
     */
    private IAnswerResultView view;

    public AnswerResultPlugin(InteractResultInfo interactResultInfo) {
        if (view == null) {
            checkIfUseNewInteract(interactResultInfo);
        }
    }

    private void checkIfUseNewInteract(InteractResultInfo info) {
        // When a loaded patch supports this call, the patch does the work and the selection below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 46291, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the value 1 enables the new view; 0 (the builder default) or any other value goes
        // to the older views. For example, isNewInteractResult=1 with answerType KEEP_TRYING (8)
        // still falls to the older view.
        if (info.isNewInteractResult == 1) {
            switch (info.answerType) {
                case AnswerType.ANSWER_RIGHT:
                case AnswerType.ANSWER_NO_ACTIVE:
                case AnswerType.ANSWER_NO_ANSWER:
                case AnswerType.ANSWER_ACTIVE_PART:
                case AnswerType.ANSWER_WRONG:
                case AnswerType.HAS_ANSWERED:
                case AnswerType.HALF_RIGHT:
                    view = new AnswerResultRightOrWrongView(info);
                    break;
                case AnswerType.ANSWER_FIGHTING:
                case AnswerType.KEEP_TRYING:
                case AnswerType.ANSWER_WELL_DONE:
                    useOldIntercationAnswerResultView(info);
                    break;
                default:
                    useOldIntercationAnswerResultView(info);
                    break;
            }
        } else {
            useOldIntercationAnswerResultView(info);
        }

    }

    private void useOldIntercationAnswerResultView(InteractResultInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 46292, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The playback flag picks the playback variant; otherwise the live AnswerResultView is
        // used.
        if (info.isPlayBack) {
            view = new AnswerResultViewPlayback(info);
        } else {
            view = new AnswerResultView(info);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor; it must be called before
     * release.
     */
    public AnswerResultPlugin setResultShowCallback(IAnswerShowCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 46293, new Class[]{IAnswerShowCallback.class}, AnswerResultPlugin.class);
        if (proxy.isSupported) {
            return (AnswerResultPlugin) proxy.result;
        }
        view.setCallback(callback);
        return this;
    }

    public void start(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46294, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        view.show(activity);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets release run more than once without error.
        if (view != null) {
            view.release();
        }
        view = null;
    }


}
