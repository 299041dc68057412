package com.syronix.plugin;

/** Switches of the room's web pages, as the room's config last gave them. */
public class H5PluginUtil {
    private static volatile boolean closeWebViewFile;

    public static void setCloseWebViewFile(boolean close) {
        closeWebViewFile = close;
    }

    /** True when the room's web pages may not open local files. */
    public static boolean getCloseWebViewFile() {
        return closeWebViewFile;
    }

    /** The same switch as report text: "1" or "0". */
    public static String getCloseWebViewFileValue() {
        return closeWebViewFile ? "1" : "0";
    }
}
