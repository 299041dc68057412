/* Stand-in for the camera library's picture settings (the camera device is not rebuilt). */
package com.syronix.camel;

public class CamelConfig {
    public int quality = 90;
    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;

    public static class Builder {
        private final CamelConfig config = new CamelConfig();

        public Builder setQuality(int quality) {
            config.quality = quality;
            return this;
        }

        public Builder setMinWidth(int width) {
            config.minWidth = width;
            return this;
        }

        public Builder setMaxWidth(int width) {
            config.maxWidth = width;
            return this;
        }

        public Builder setMinHeight(int height) {
            config.minHeight = height;
            return this;
        }

        public Builder setMaxHeight(int height) {
            config.maxHeight = height;
            return this;
        }

        public CamelConfig build() {
            return config;
        }
    }
}
