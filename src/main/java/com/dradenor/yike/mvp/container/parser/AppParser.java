package com.dradenor.yike.mvp.container.parser;

import com.dradenor.yike.mvp.container.appimpl.info.SharkRuntimeAppInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

/** Finds the files of an unzipped container package. */
public class AppParser {
    /** The Cocos package inside a record-room interaction package. */
    public static final String SHARK_CPK_NAME = "game.cpk";

    /** The package info (signals, index, Cocos package) of a container resources type. */
    public static SharkRuntimeAppInfo getRuntimeInfo(int resourcesType) {
        return new SharkRuntimeAppInfo(DownPathConfig.getContainerResource(resourcesType), SHARK_CPK_NAME);
    }

    /**
     * A path under an unzipped package. The package may wrap its files in a top folder, so when
     * the path is not at the root the first folder that holds it is used.
     */
    public static class FileFinder {
        private final File root;
        private String relative = "";

        public FileFinder(String unZipPath) {
            this.root = new File(unZipPath == null ? "" : unZipPath);
        }

        public FileFinder directory(String name) {
            relative = relative + name + File.separator;
            return this;
        }

        public FileFinder file(String name) {
            relative = relative + name;
            return this;
        }

        public String buildRealPath() {
            File direct = new File(root, relative);
            if (direct.exists()) {
                return direct.getAbsolutePath();
            }
            File[] children = root.listFiles(File::isDirectory);
            if (children != null) {
                for (File child : children) {
                    File nested = new File(child, relative);
                    if (nested.exists()) {
                        return nested.getAbsolutePath();
                    }
                }
            }
            return direct.getAbsolutePath();
        }
    }
}
