package com.syronix.airclass.widget.guide.highlight;

/**
 * How a highlighted view is drawn.
 */
public class HighlightOptions {

    public enum HighlightShape {
        ROUND_RECTANGLE
    }
}
