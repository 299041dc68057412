package com.selsaria.esp32.callback;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/** A scan listener that takes each filtered batch as a found list. */
public interface BleScanCallback extends ScanListener {
    void onScanSuccess(List<ScanResult> list);

    @Override
    default void onFilteredScanResults(List<ScanResult> results) {
        onScanSuccess(results);
    }
}
