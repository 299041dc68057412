package com.syronix.airclass.deviceconfig;

/**
 * The bind wizard's host, as its step fragments see it: the next step, the steps again from the
 * first, or leaving the wizard.
 */
public interface DeviceCallback {
    void showNextStep();

    void restartSteps();

    void finish();
}
