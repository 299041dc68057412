/*
 * Turns live-class signal messages with code 83220 into tips beans and hands them to the plugin
 * given at construction. consumeMessage parses the content of the current message model and wraps
 * that work in two trace calls. getRegisterCode returns the one-element code array.
 */
package com.dradenor.yike.mvp.plugin.pangtingtips;

import com.baidu.homework.livecommon.pangtingtips.PtTipsBean;
import com.baidu.homework.livecommon.pangtingtips.PtTipsPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

public class PtTipsParser extends LcsMessageParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Signal code of the tips message
    private static int[] codeArray = {
            83220
    };


    private PtTipsPlugin plugin;

    public PtTipsParser(PtTipsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        // When the redirect reports the call as supported, the whole body is skipped, including
        // both trace calls.
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 46093, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(this.getMessageModel());
        String msgContent = this.getMessageModel().content;
        // Other codes parse nothing but still pass through both trace points.
        if (code == 83220) {
            PtTipsBean bean = GsonUtils.fromJsonSafe(msgContent, PtTipsBean.class);
            if (plugin != null) {
                plugin.handleTips(bean);
            }
        }

        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(this.getMessageModel());
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
