/*
 * Runs the shared VoiceEvaluator singleton through whole evaluation sessions. The listener records
 * each callback as a string in events and each scored result in results, so tests can compare the
 * exact order of callbacks. The main looper is idled after each call, since callbacks are
 * delivered through it. After each test, release restores online mode and releases the singleton
 * so no session carries over.
 */
package com.baidu.homework.livecommon.voice.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.livecommon.model.EvaluateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Voice evaluation through VoiceEvaluator and the voice engine it finds. */
@RunWith(RobolectricTestRunner.class)
public class VoiceEvaluatorTest {
    private final List<String> events = new ArrayList<>();
    private final List<EvaluateInfo> results = new ArrayList<>();
    private final EvaluateResultListener listener = new EvaluateResultListener() {
        @Override
        public void onEResultV2(EvaluateInfo result) {
            results.add(result);
        }

        @Override
        public void onBegin() {
            events.add("begin");
        }

        @Override
        public void onUpdateVolume(int volume) {
            // Records only whether the volume was positive, so the expected list does not depend
            // on the exact level.
            events.add("volume " + (volume > 0));
        }

        @Override
        public void onEnd(int code) {
            events.add("end " + code);
        }

        @Override
        public void onStop3Stream() {
            events.add("stop");
        }
    };

    @After
    public void release() {
        // endCodes switches to offline mode; restoring it here keeps later tests online even when
        // that test fails partway.
        OnlineModeSwitch.INSTANCE.setOnlineMode(true);
        VoiceEvaluator.getInstance().release();
    }

    /** 16 kHz 16-bit mono: a loud square wave of this many seconds. */
    private static byte[] pcm(double seconds) {
        // 32000 bytes per second is 16000 samples of 2 bytes each; 1.2 s gives 38400 bytes.
        byte[] data = new byte[(int) (seconds * 32000)];
        // Only the second byte of each sample pair is set, to 0x40 or 0xC0. As little-endian
        // 16-bit that is +16384 or -16384. The sign flips every 40 bytes (20 samples), giving a
        // 40-sample period, which is 400 Hz at 16 kHz.
        for (int i = 0; i + 1 < data.length; i += 2) {
            data[i + 1] = (byte) ((i / 40) % 2 == 0 ? 0x40 : 0xC0);
        }
        return data;
    }

    @Test
    public void streamSessionIsScoredFromItsAudio() throws Exception {
        VoiceEvaluator evaluator = VoiceEvaluator.getInstance();
        evaluator.startTest(true, "你好世界", 0, "{\"rt\":[\"你好世界\"]}", "ak", listener);
        shadowOf(Looper.getMainLooper()).idle();
        byte[] audio = pcm(1.2);
        evaluator.feedStream(0, audio, audio.length);
        shadowOf(Looper.getMainLooper()).idle();
        evaluator.stopEvaluate(null);
        shadowOf(Looper.getMainLooper()).idle();
        // One volume event and a stop before end 0. The full score and a saved voice file of
        // exactly the fed length show the audio reached both the scorer and the file.
        assertEquals(List.of("begin", "volume true", "stop", "end 0"), events);
        EvaluateInfo.Sentence sentence = results.get(0).getResult().getSenList().get(0);
        assertEquals("你好世界", sentence.text);
        assertEquals(100, sentence.score);
        assertEquals(audio.length, new File(evaluator.getLastVoicePath()).length());
    }

    @Test
    public void endCodes() throws Exception {
        VoiceEvaluator evaluator = VoiceEvaluator.getInstance();
        // no reference sentence: the end comes without a result
        evaluator.startTest(true, null, 0, "{\"a\":1}", "ak", listener);
        // Stopping without feeding any audio still ends with code 0.
        evaluator.stopEvaluate(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertEquals("end 0", events.get(events.size() - 1));
        // offline without a local model
        OnlineModeSwitch.INSTANCE.setOnlineMode(false);
        // Offline with no local model, startTest reports end 30000 at once, before any looper
        // idle.
        evaluator.startTest(true, "你好", 0, "{\"a\":1}", "ak", listener);
        assertEquals("end 30000", events.get(events.size() - 1));
    }

    @Test
    public void emptyExtraDataStillEvaluates() throws Exception {
        VoiceEvaluator evaluator = VoiceEvaluator.getInstance();
        // An empty JSON object as extra data still yields a result that carries the reference
        // text.
        evaluator.startTest(true, "你好", 0, "{}", "ak", listener);
        shadowOf(Looper.getMainLooper()).idle();
        evaluator.stopEvaluate(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("end 0", events.get(events.size() - 1));
        assertEquals("你好", results.get(0).getResult().getSenList().get(0).text);
    }

    @Test
    public void pcmDumpGoesToTheRecordFolder() throws Exception {
        // The record file is created inside a folder named recordV, and writeData writes the given
        // bytes as they are: 3 in, 3 on disk.
        File file = PcmRecordFile.INSTANCE.createRecordFile();
        assertEquals("recordV", file.getParentFile().getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            PcmRecordFile.INSTANCE.writeData(new byte[]{1, 2, 3}, out);
        }
        assertEquals(3, Files.size(file.toPath()));
    }
}
