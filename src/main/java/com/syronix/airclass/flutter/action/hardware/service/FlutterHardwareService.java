/*
 * Declares the BLE, Wi-Fi and location calls the Flutter pages make to the board. An
 * implementation answers each call through its ResponseCallback, not through a return value. Every
 * method except registerBleStateCallback may throw JSONException.
 */
package com.syronix.airclass.flutter.action.hardware.service;

import android.app.Activity;

import com.falcon_action_center.ResponseCallback;

import org.json.JSONException;

/** The board's BLE and Wi-Fi calls of the Flutter pages; each answers through its callback. */
public interface FlutterHardwareService {
    void getBleState(ResponseCallback callback) throws JSONException;

    void registerBleStateCallback(ResponseCallback callback);

    void openBle(int open, ResponseCallback callback) throws JSONException;

    void stopScan(ResponseCallback callback) throws JSONException;

    /**
     * timeout is a boxed Integer, so callers may pass null here and in scanWifi.
     */
    void connectDevice(Integer timeout, String deviceId, ResponseCallback callback) throws JSONException;

    void closeBle(ResponseCallback callback) throws JSONException;

    void connectDeviceAfterCheck(String filterName, Integer timeout, ResponseCallback callback) throws JSONException;

    void disconnect(ResponseCallback callback) throws JSONException;

    void stopWifiScan(ResponseCallback callback) throws JSONException;

    void connectWifi(String ssid, String password, String token, ResponseCallback callback) throws JSONException;

    void scanWifi(Integer timeout, ResponseCallback callback) throws JSONException;

    void getLocationState(ResponseCallback callback) throws JSONException;

    void openLocationSettings(Activity activity, ResponseCallback callback) throws JSONException;
}
