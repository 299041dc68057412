/*
 * Forwards the teacher's quick-question card push (signal 36121) to a QuickReplyPresenter. Each
 * delivery is wrapped in an arrive trace call and a consume-end trace call.
 */
package com.dradenor.yike.mvp.mix.quickreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

/**
 * 快捷回复信令处理器
 *
 * 信令作用：[36121]老师下发推送快捷问题卡片
 *
 */
final public class QuickReplySignalParser extends LcsMessageParser {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. Dispatch is then skipped, but both trace calls still run.
     */
    private QuickReplyPresenter quickReplyPresenter;

    public QuickReplySignalParser(QuickReplyPresenter quickReplyPresenter) {
        this.quickReplyPresenter = quickReplyPresenter;
    }

    /**
     * 处理监听的信令
     *
     * @param code 监听到的信令code
     * @param json 数据json格式
     */
    @Override
    public void consumeMessage(int code, JSONObject json) {
        // If a loaded patch handles this call, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), json}, this, changeQuickRedirect, false, 43134, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both trace calls run for every delivered code, even when nothing is dispatched, so each
        // arrival record is paired with an end record.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
        if (code == 36121 && quickReplyPresenter != null) {
            //老师下发推送快捷问题卡片
            quickReplyPresenter.showChatQuickReplyCard(json);
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
    }

    @Override
    public int[] getRegisterCode() {
        // Only 36121 is registered, so the code check in consumeMessage is a second guard against
        // other codes.
        return new int[]{36121};
    }
}
