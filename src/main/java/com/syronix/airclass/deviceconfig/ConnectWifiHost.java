package com.syronix.airclass.deviceconfig;

/**
 * A wizard step with a keyboard: a tap outside its fields closes the keyboard.
 */
public interface ConnectWifiHost {
    void hideKeyboard();
}
