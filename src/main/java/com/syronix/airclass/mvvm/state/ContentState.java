package com.syronix.airclass.mvvm.state;

/**
 * What a page of the MVVM base lays out: each page supplies its own (its layout and the like).
 */
public interface ContentState {
}
