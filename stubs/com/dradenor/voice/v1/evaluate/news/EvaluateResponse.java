/* Stand-in for the speech SDK's V1 response (the SDK is not served by any registry). */
package com.dradenor.voice.v1.evaluate.news;

public class EvaluateResponse {
    public String result;

    @Override
    public String toString() {
        return String.valueOf(result);
    }
}
