package com.syronix.airclass.live.plugin.lcs.parser;

import com.baidu.homework.livecommon.signal.SignalModel;

import org.json.JSONObject;

/**
 * A business parser of long-connection signals: it lists the codes it takes, and the room's
 * message dispatcher hands it each such signal, whose model it can read while consuming it.
 */
public abstract class LcsMessageParser {
    private SignalModel messageModel;

    public abstract void consumeMessage(int code, JSONObject json);

    public abstract int[] getRegisterCode();

    public SignalModel getMessageModel() {
        return messageModel;
    }

    /** Consumes the signal when its code is one of this parser's; true when it was. */
    public boolean dispatch(SignalModel model) {
        int[] codes = getRegisterCode();
        if (model == null || codes == null) {
            return false;
        }
        for (int code : codes) {
            if (code == model.signNo) {
                messageModel = model;
                consumeMessage(code, model.getData());
                return true;
            }
        }
        return false;
    }
}
