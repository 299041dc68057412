/*
 * This is a process-wide singleton. init replaces the instance for a new room and disables the old
 * one; getInstance creates one lazily with a default parameter; release disables the instance and
 * clears it. checkConnect wires the ordered-channel dispatcher into the shared
 * LcsConnectorStrategy and connects using the parameter's ids. Each received message is parsed
 * into a SignalModel, copied into the H5 plugin controller by signal number, and passed to every
 * registered parser. Once disableMsg has run, an instance never connects or delivers again.
 */
package com.dradenor.yike.mvp.message;

import com.baidu.homework.livecommon.signal.SignalModel;
import com.syronix.airclass.live.plugin.lcs.connector.ConnectInfo;
import com.syronix.airclass.live.plugin.lcs.connector.LcsConnectorStrategy;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's long-connection messages: init() opens it for a room (dropping the last room's),
 * checkConnect() connects the room to the long connection, and each message goes to the parsers
 * registered for its code; the ordered channel goes to the SignalMessageDispatcher.
 */
public class MvpMessageDispather {
    private static final String TAG = "MvpMessageDispather";
    /**
     * Read and written only inside the three synchronized static methods.
     */
    private static MvpMessageDispather instance;

    private final MvpMessageDispatherParameter parameter;
    private final SignalMessageDispatcher dispatcher = new SignalMessageDispatcher();
    /**
     * Copy-on-write, so parsers may register or unregister while onMessages is iterating over a
     * snapshot.
     */
    private final List<LcsMessageParser> parsers = new CopyOnWriteArrayList<>();
    private H5PluginController h5Controller;
    /**
     * True from construction until disableMsg; nothing sets it back.
     */
    private boolean msgEnabled = true;

    private MvpMessageDispather(MvpMessageDispatherParameter parameter) {
        this.parameter = parameter;
    }

    public static synchronized MvpMessageDispather init(MvpMessageDispatherParameter parameter) {
        if (instance != null) {
            // The old instance's dispatcher and connector are released before the new room's
            // instance takes its place.
            instance.disableMsg();
        }
        instance = new MvpMessageDispather(parameter);
        return instance;
    }

    /** The room's dispatcher; before init() one for no room. */
    public static synchronized MvpMessageDispather getInstance() {
        if (instance == null) {
            // A default parameter carries every id at 0.
            instance = new MvpMessageDispather(new MvpMessageDispatherParameter());
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.disableMsg();
            instance = null;
        }
    }

    public SignalMessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public MvpMessageDispatherParameter getParameter() {
        return parameter;
    }

    public void initH5MessageController(H5PluginController h5Controller) {
        this.h5Controller = h5Controller;
    }

    public void registerParser(LcsMessageParser parser) {
        // Null and already-present (equal) parsers are ignored, so a parser registered twice is
        // still called once per message.
        if (parser != null && !parsers.contains(parser)) {
            parsers.add(parser);
        }
    }

    public void unregisterParser(LcsMessageParser parser) {
        parsers.remove(parser);
    }

    /** Connects the room to the long connection unless it is connected or messages are off. */
    public void checkConnect() {
        // A connection that is already up is kept as it is, even if it was opened with other ids.
        if (!msgEnabled || LcsConnectorStrategy.INSTANCE.isLcsConnected()) {
            return;
        }
        ConnectInfo info = new ConnectInfo();
        info.courseId = parameter.getCourseId();
        info.lessonId = parameter.getLessonId();
        info.classId = parameter.getClassId();
        info.groupId = parameter.getGroupId();
        info.roomId = parameter.getRoomId();
        info.liveRoomId = parameter.getLiveRoomId();
        LcsLogger.log(TAG, "connect liveRoomId=" + info.liveRoomId + " ordered=" + dispatcher.isStarted());
        // The ordered-channel callback, its on/off state and the last signal id are all set before
        // connectLcs, so the channel resumes from the dispatcher's highest id; it is enabled only
        // if the dispatcher has started.
        LcsConnectorStrategy.INSTANCE.setOrderedMessageCallback(dispatcher);
        LcsConnectorStrategy.INSTANCE.enableOrderedMessageChannel(dispatcher.isStarted());
        LcsConnectorStrategy.INSTANCE.flushOrderedMessagePackId(dispatcher.getMaxSignalId());
        // Each received batch arrives at onMessages.
        LcsConnectorStrategy.INSTANCE.connectLcs(info, this::onMessages);
    }

    private void onMessages(List<String> messages) {
        // Batches are dropped after disableMsg, and a null batch is ignored.
        if (!msgEnabled || messages == null) {
            return;
        }
        for (String message : messages) {
            try {
                JSONObject json = new JSONObject(message);
                // Missing fields take the opt defaults, e.g. 0 for sig_no or packageId.
                SignalModel model = new SignalModel(json.optInt("sig_no"), json.optLong("packageId"),
                        json.optString("traceId"), json.optString("msg"));
                if (h5Controller != null) {
                    // Keyed by the signal number as a decimal string, e.g. sig_no 205 becomes
                    // "205".
                    h5Controller.putData(String.valueOf(model.signNo), model.content);
                }
                for (LcsMessageParser parser : parsers) {
                    parser.dispatch(model);
                }
            } catch (Exception e) {
                LcsLogger.log(TAG, "bad message " + message);
            }
        }
    }

    /** Stops handing messages on and leaves the long connection. */
    public void disableMsg() {
        // A second call does nothing, so the shared connector is released once per instance.
        if (!msgEnabled) {
            return;
        }
        msgEnabled = false;
        dispatcher.release();
        // This releases the shared connector singleton itself, not a per-instance copy.
        LcsConnectorStrategy.INSTANCE.release();
    }
}
