/*
 * Holds the fixed upper limit on edited text length, 200 characters.
 */
package com.dradenor.yk.js.edit.entity;

public final class InputInfoKt {
    public static final int MAX_LENGTH = 200;
}
