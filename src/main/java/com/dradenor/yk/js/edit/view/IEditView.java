/*
 * Display contract the manager drives: show text with a limit, hide, release.
 */
package com.dradenor.yk.js.edit.view;

public interface IEditView {
    void hideInputWindow();

    void release();

    void show(String str, int i);
}
