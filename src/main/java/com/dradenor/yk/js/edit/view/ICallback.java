/*
 * Receives the two ways an edit ends: dismissed, or finished with text.
 */
package com.dradenor.yk.js.edit.view;

public interface ICallback {
    void onClose();

    void onComplete(String str);
}
