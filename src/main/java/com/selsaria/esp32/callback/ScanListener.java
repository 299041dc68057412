package com.selsaria.esp32.callback;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/** Results of a BLE scan for boards; the filtered batch holds the names that match. */
public interface ScanListener {
    default void onScanResult(int callbackType, ScanResult result) {
    }

    default void onBatchScanResults(List<ScanResult> results) {
    }

    default void onFilteredScanResults(List<ScanResult> results) {
    }

    default void onScanFailed(int errorCode) {
    }
}
