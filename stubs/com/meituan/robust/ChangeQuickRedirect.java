/*
 * Stand-in for Meituan Robust's hot-patch hook (not served by a registry).
 * A patch would implement this type; this build never loads one.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
