package com.syronix.router;

/** Which store device the app runs on. */
public class AppstoreRouter {
    /** The vendor's own learning pad: none of this build's hosts is one. */
    public static boolean isZYBPad() {
        return false;
    }
}
