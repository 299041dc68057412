package com.dradenor.yike.senior.secondpage.playbackcache.helper;

import java.util.Locale;

/** File sizes as people read them: B, KB, MB or GB with one decimal. */
public class FormatFileSizeHelper {
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
