/*
 * Gives the scan page its feedback for a found code. setup makes the tone generator and fetches
 * the vibrator. playBeepSoundAndVibrate uses whichever of the two exists. close frees the tone, so
 * a later play only vibrates.
 */
package com.syronix.yike.scan;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** The beep and the short vibration of a found code. */
public class BeepManager {
    private ToneGenerator tone;
    private Vibrator vibrator;

    public void setup(Activity activity) {
        // The volume is 80 on ToneGenerator's 0 to 100 scale, on the music stream.
        tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playBeepSoundAndVibrate() {
        if (tone != null) {
            // The beep lasts 150 ms, and the vibration below lasts 200 ms.
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    public void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
