package com.baidu.homework.voice.api;

import java.io.IOException;

/** One evaluation session of the voice engine. */
public interface IEvaluateEngine {

    void start() throws IOException;

    /** Caller-supplied audio (16 kHz, 16-bit mono PCM) for a stream session. */
    void feed(int index, byte[] data, int length);

    /** Ends the recording and lets the engine score it. */
    void stop();

    void cancel();

    void destroy();
}
