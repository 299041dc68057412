/* Stand-in for the speech SDK's constants (the SDK is not served by any registry). */
package com.dradenor.voice.v1.evaluate;

public class Constant {

    /** Where the audio comes from: the SDK's recorder, or data the app feeds. */
    public enum SourceTypeEnum {
        RECORDER, STREAM_DATA
    }
}
