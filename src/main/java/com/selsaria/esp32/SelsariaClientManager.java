/*
 * Bridges Android GATT events and SelsariaClient events to optional app callbacks, and separately
 * runs BLE advertising scans filtered by device-name prefix. connect builds a new SelsariaClient
 * and registers this object as both its GATT callback and its client callback, so every link event
 * comes back here. The client field is shared by all calls. It is dropped by closeConnection and
 * by a write timeout. The scanning flag keeps Wi-Fi scan requests repeating. connect must come
 * before startSession, startScan or postConfigure, because those skip the client call while no
 * client exists.
 */
package com.selsaria.esp32;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.selsaria.client.SelsariaClient;
import com.selsaria.client.ClientCallback;
import com.selsaria.client.protocol.SelsariaPacket;
import com.selsaria.client.protocol.SelsariaUuids;
import com.selsaria.client.response.DeviceStatus;
import com.selsaria.client.response.DeviceVersion;
import com.selsaria.client.response.ScanDevice;
import com.selsaria.esp32.callback.ConnectionCallback;
import com.selsaria.esp32.callback.CtrlCallback;
import com.selsaria.esp32.callback.ResetCallback;
import com.selsaria.esp32.callback.ScanListener;
import com.selsaria.esp32.callback.ScanResultCallback;
import com.selsaria.esp32.callback.StatusCallback;
import com.selsaria.esp32.callback.VersionCallback;
import com.selsaria.esp32.callback.WifiCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Single entry point for one SelsaRia link. It receives the raw GATT events and the SelsaRia client
 * events, and forwards them to the optional callbacks. Every callback may be null and is checked
 * before use.
 */
public class SelsariaClientManager extends BluetoothGattCallback implements ClientCallback {
	private final Context context;
	private SelsariaClient selsariaClient;

	private BluetoothDevice device;

	/**
	 * Set only by getInstance, which keeps the Context from its first call. The constructor is
	 * public, so other instances can still be made.
	 */
	private static SelsariaClientManager instance = null;
	private VersionCallback versionCallback;
	private StatusCallback statusCallback;
	private ConnectionCallback connectionCallback;
	private ScanResultCallback scanResultCallback;
	private WifiCallback wifiCallback;
	private ResetCallback resetCallback;
	private CtrlCallback ctrlCallback;
	/**
	 * Null means every scan result passes. It is read only when startScanWithListener builds its
	 * callback, so a change takes effect on the next start.
	 */
	private String[] filterNames = null;

	public static synchronized SelsariaClientManager getInstance(Context context) {
		if (instance == null) {
			instance = new SelsariaClientManager(context);
		}
		return instance;
	}

	public SelsariaClientManager(Context context) {
		this.context = context;
	}

	/**
	 * Stored here so that connect can apply it to a client created later, not only to the current
	 * one.
	 */
	private boolean notifyEnabled = false;

	public void setNotifyEnabled(boolean enabled) {
		notifyEnabled = enabled;

		if (selsariaClient != null) {
			selsariaClient.setNotifyEnabled(notifyEnabled);
		}
	}

	/**
	 * True from startScan until stopScan, a disconnect or a write timeout. While it is true,
	 * onDeviceScanResult sends a new scan request after each result.
	 */
	private boolean scanning = false;

	private final Logger logger = new Logger(getClass());

	/**
	 * Any earlier client is closed first, so at most one link is held through this field. The
	 * client's settings and callbacks are set before connect() so its first events already reach
	 * this object.
	 */
	public void connect(BluetoothDevice device) {

		this.device = device;

		if (selsariaClient != null) {
			selsariaClient.close();
			selsariaClient = null;
		}

		selsariaClient = new SelsariaClient(context, this.device);

		selsariaClient.setNotifyEnabled(notifyEnabled);
		selsariaClient.setGattCallback(this);
		selsariaClient.setClientCallback((ClientCallback) this);
		// The write timeout is 5000 ms; onError handles its expiry as code -4000.
		selsariaClient.setGattWriteTimeout(5000L);
		selsariaClient.connect();
	}

	public void startSession(){
		if (selsariaClient != null) {
			selsariaClient.startSession();
		}
	}

	public void closeConnection() {
		if (selsariaClient != null) {
			selsariaClient.close();
			selsariaClient = null;
		}
	}

	/**
	 * Does nothing when no client exists, so scanning stays false and no results will be
	 * forwarded.
	 */
	public void startScan() {
		if (selsariaClient != null) {
			scanning = true;
			selsariaClient.requestWifiScan();
		}
	}

	/**
	 * Does not cancel a request already sent; its result is neither forwarded nor followed by a
	 * new request.
	 */
	public void stopScan() {
		scanning = false;
	}

	/**
	 * The packet is built before the client check, so a null ssid or uid throws even without a
	 * client. SSID and uid bytes use the platform default charset. The uid is sent as custom data
	 * after the configure request.
	 */
	public void postConfigure(String ssid, String ssidPassword, String uid) {
		SelsariaPacket deckWifiInfoPkt = new SelsariaPacket();
		deckWifiInfoPkt.setOpMode(1);

		deckWifiInfoPkt.setSsid(ssid.getBytes());
		deckWifiInfoPkt.setPassword(ssidPassword);

		if (selsariaClient != null) {
			selsariaClient.configure(deckWifiInfoPkt);
			selsariaClient.postCustomData(uid.getBytes());
		}
	}

	public void setVersionCallback(VersionCallback versionCallback) {
		this.versionCallback = versionCallback;
	}

	public void setStatusCallback(StatusCallback statusCallback) {
		this.statusCallback = statusCallback;
	}

	public void setConnectionCallback(ConnectionCallback connectionCallback) {
		this.connectionCallback = connectionCallback;
	}

	public void setScanResultCallback(ScanResultCallback scanResultCallback) {
		this.scanResultCallback = scanResultCallback;
	}

	public void setWifiCallback(WifiCallback wifiCallback) {
		this.wifiCallback = wifiCallback;
	}

	public void setResetCallback(ResetCallback resetCallback) {
		this.resetCallback = resetCallback;
	}

	public void setCtrlCallback(CtrlCallback ctrlCallback) {
		this.ctrlCallback = ctrlCallback;
	}

	/**
	 * A clean disconnect and any non-success status are handled alike: report disconnected, close
	 * the GATT handle and stop repeated scanning. The client field itself is left in place.
	 */
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		String devAddr = gatt.getDevice().getAddress();
		logger.info(String.format(Locale.ENGLISH, "onConnectionStateChange addr=%s, status=%d, newState=%d",
				devAddr, status, newState));

		if (status == BluetoothGatt.GATT_SUCCESS) {
			switch (newState) {

				case BluetoothProfile.STATE_CONNECTED:
					if (connectionCallback != null) {
						connectionCallback.onDeviceConnected(gatt.getDevice());
					}
					break;
				case BluetoothProfile.STATE_DISCONNECTED:
					if (connectionCallback != null) {
						connectionCallback.onDeviceDisconnected(gatt.getDevice());
					}

					gatt.close();
					scanning = false;

					break;
				default:
					break;
			}
		} else {
			if (connectionCallback != null) {
				connectionCallback.onDeviceDisconnected(gatt.getDevice());
			}

			gatt.close();
			scanning = false;
			logger.info(String.format(Locale.ENGLISH, "Disconnect %s, status=%d", devAddr, status));
		}
	}

	/**
	 * When the MTU request fails, the packet length limit is set to 20 bytes.
	 */
	@Override
	public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			logger.info(String.format(Locale.ENGLISH, "Set mtu complete, mtu=%d ", mtu));
		} else {
			selsariaClient.setPacketLengthLimit(20);
			logger.info(String.format(Locale.ENGLISH, "Set mtu failed, mtu=%d, status=%d", mtu, status));
		}
	}

	/**
	 * A failed discovery only triggers a disconnect; the app learns of it later through
	 * onConnectionStateChange.
	 */
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		logger.info(String.format(Locale.ENGLISH, "onServicesDiscovered status=%d", status));

		if (status != BluetoothGatt.GATT_SUCCESS) {
			gatt.disconnect();
			logger.info(String.format(Locale.ENGLISH, "Discover services error status %d", status));
		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		if (descriptor.getUuid().equals(SelsariaUuids.UUID_CHAR_CLIENT_CONFIG)) {
			UUID charUUID = descriptor.getCharacteristic().getUuid();
			if (charUUID.equals(SelsariaUuids.UUID_CHAR_NOTIFICATION)) {
				String action = status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed";
				String msg = String.format(Locale.ENGLISH, "Set notification enable %s", action);
				logger.info(msg);
			}
		}
	}

	/**
	 * Any failed characteristic write drops the whole link instead of retrying.
	 */
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			gatt.disconnect();

			logger.info(String.format(Locale.ENGLISH, "WriteChar error status %d", status));
		}
	}

	/**
	 * Checks the service, then the write characteristic, then the notify characteristic; the first
	 * one missing causes a disconnect. On success it asks for a 512-byte MTU, whose outcome
	 * arrives in onMtuChanged.
	 */
	@Override
	public void onCharacteristicsDiscovered(SelsariaClient client, BluetoothGatt gatt, BluetoothGattService gattService, BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
		if (gattService == null) {
			logger.error("Discover service failed");
			gatt.disconnect();
			return;
		}

		if (writeChar == null) {
			logger.error("Get write characteristic failed");
			gatt.disconnect();
			return;
		}

		if (notifyChar == null) {
			logger.error("Get notification characteristic failed");
			gatt.disconnect();
			return;
		}

		logger.info("Discover service and characteristics success");

		int mtu = 512;
		logger.info("Request MTU " + mtu);
		boolean requestMtu = gatt.requestMtu(mtu);
		if (!requestMtu) {
			logger.error("Request mtu failed");
			logger.info(String.format(Locale.ENGLISH, "Request mtu %d failed", mtu));
		}
	}

	@Override
	public void onPostConfigure(SelsariaClient client, int status) {
		if (status == 0) {
			logger.info("Post configure params complete");
		} else {
			logger.info("Post configure params failed, code=" + status);
		}
	}

	@Override
	public void onDeviceStatus(SelsariaClient client, int status, DeviceStatus response) {
		if (status == 0) {
			String msgStatus = String.format("Receive device status response:\n%s", response.getDescription());
			logger.info(msgStatus);
		} else {
			logger.info("Device status response error, code=" + status);
		}

		// The callback runs even when status is non-zero, so it may receive an error-time
		// response.
		if (statusCallback != null) {
			statusCallback.onWifiStatus(response);
		}
	}

	/**
	 * On success, results are sorted by name through a TreeSet. A comparator result of 0 counts as
	 * a duplicate, so two networks both named "Home" reach the callback as one entry. On error, an
	 * empty list is passed. Either way, a new request follows while scanning is true.
	 */
	@Override
	public void onDeviceScanResult(SelsariaClient client, int status, List<ScanDevice> results) {
		if (status == 0) {
			if (scanning && scanResultCallback != null) {
				Set<ScanDevice> sortedDevices = new TreeSet<>(
						SelsariaClientManager::compareScanDevices);
				sortedDevices.addAll(results);
				scanResultCallback.onWifiScanResult(new ArrayList<>(sortedDevices));
			}
			logger.info("onDeviceScanResult:" + results.toString());
		} else {
			if (scanning && scanResultCallback != null) {
				scanResultCallback.onWifiScanResult(new ArrayList<>());
			}

			logger.info("Device scan result error, code=" + status);
		}

		if (scanning) {
			startScan();
		}
	}

	private static int compareScanDevices(ScanDevice d1, ScanDevice d2) {
		// 根据设备名称排序
		return d1.getName().compareTo(d2.getName());
	}

	@Override
	public void onDeviceVersion(SelsariaClient client, int status, DeviceVersion response) {
		if (status == 0) {
			String msgVersion = String.format("Receive device version: %s", response.getVersion());
			logger.info(msgVersion);
		} else {
			logger.info("Device version error, code=" + status);
		}

		if (versionCallback != null) {
			versionCallback.onSdkVersion(response);
		}
	}

	@Override
	public void onPostCustomData(SelsariaClient client, int status, byte[] data) {
		String dataStr = new String(data);
		String result = status == 0 ? "complete" : "failed";
		String msg = String.format("Post custom data %s %s", dataStr, result);
		logger.info(msg);
	}

	/**
	 * The first byte selects the command. 1 reports network info: for {1, 3, 'a', 'b'}, opmode is
	 * 3 and SSID is "ab"; a lone {1} reports -1 with a fixed message. 2 signals a successful
	 * reset. 48 and 49 need a second byte and pass it with false or true. All other commands are
	 * only logged.
	 */
	@Override
	public void onCustomDataReceived(SelsariaClient client, int status, byte[] data) {
		if (status == 0) {
			if (data == null || data.length < 1) {
				return;
			}

			byte cmd = data[0];

			// wifi信息
			if (cmd == 1) {
				if (wifiCallback != null) {
					if (data.length >= 2) {
						byte opmode = data[1];
						String wifiSsid = "";
						if (data.length > 2) {
							byte[] wifiSsidBytes = SelsariaUtils.copyOfRange(data, 2, data.length);
							wifiSsid = new String(wifiSsidBytes);
						}
						wifiCallback.onNetworkError(opmode, wifiSsid);
					} else {
						wifiCallback.onNetworkError(-1, "unknown error!");
					}
				}

			}
			else if (cmd == 2) {
				if (resetCallback != null) {
					resetCallback.onNetworkSetSuccess();
				}
			}
			else if (cmd == 48 && data.length >= 2) {
				byte streamdata = data[1];
				if (ctrlCallback != null) {
					ctrlCallback.onTimeoutState(streamdata, false);
				}
			} else if (cmd == 49 && data.length >= 2) {
				byte streamdata = data[1];
				if (ctrlCallback != null) {
					ctrlCallback.onTimeoutState(streamdata, true);
				}
			}

			logger.info(" Receive custom data cmd:" + cmd + "  msg:" + Arrays.toString(data));
		} else {
			logger.info("Receive custom data error, code=" + status);
		}
	}

	/**
	 * The error reaches the app first. For -4000, the given client is closed, and the field is
	 * cleared only if it still refers to that client, so a newer client from connect survives.
	 */
	@Override
	public void onError(SelsariaClient client, int errCode) {
		if (connectionCallback != null) {
			connectionCallback.onError(device, errCode);
		}
		if (errCode == -4000) {
			logger.info("Gatt write timeout");
			client.close();
			if (client == selsariaClient) {
				selsariaClient = null;
			}
			scanning = false;
		} else if (errCode == 11) {
			logger.info("Scan failed, please retry later");
		}
	}


	public void setFilterNames(String... names) {
		filterNames = names;
	}

	/**
	 * Any running listener scan is stopped first, so only one is active. A non-zero report delay
	 * of 500 ms makes results arrive in batches through onBatchScanResults, where the name filter
	 * applies. The scanner gets no filter list of its own.
	 */
	public void startScanWithListener(ScanListener scanListener) {

		stopScanWithListener();

		this.scanListener = new FilteredScanCallback(filterNames, scanListener);

		BluetoothLeScannerCompat.getScanner().startScan(null, new ScanSettings.Builder()
						.setScanMode(2)
						.setUseHardwareBatchingIfSupported(false)
						.setReportDelay(500L)
						.setUseHardwareFilteringIfSupported(false)
						.build()
				, this.scanListener);
	}

	/**
	 * The field is not cleared, so a repeated call stops the same callback again.
	 */
	public void stopScanWithListener() {
		if (scanListener != null) {
			BluetoothLeScannerCompat.getScanner().stopScan(scanListener);
		}
	}

	private FilteredScanCallback scanListener;

	/**
	 * Applies the name-prefix filter only to batched results. Single results and failures are
	 * passed on unfiltered.
	 */
	public static final class FilteredScanCallback extends ScanCallback {

		private final String[] filterNames;
		private final ScanListener callback;

		private FilteredScanCallback(final String[] filterNames, final ScanListener callback) {
			this.filterNames = filterNames;
			this.callback = callback;
		}

		/**
		 * Uses the device name, falling back to the name in the advertising record when the first
		 * is empty. Filter "ESP" matches "ESP32-01". A null filter accepts everything; an empty
		 * array rejects everything.
		 */
		private boolean matchesFilter(final ScanResult item) {

			if (filterNames != null) {
				String deviceName = item.getDevice().getName();
				if (TextUtils.isEmpty(deviceName)) {
					deviceName = item.getScanRecord() != null ? item.getScanRecord().getDeviceName() : "";
				}
				for (final String name : filterNames) {
					if (deviceName != null && deviceName.startsWith(name)) {
						return true;
					}
				}
				return false;
			} else {
				return true;
			}
		}

		@Override
		public void onScanResult(final int callbackType, final ScanResult result) {
			super.onScanResult(callbackType, result);

			if (callback != null) {
				callback.onScanResult(callbackType, result);
			}

		}

		@Override
		public void onBatchScanResults(final List<ScanResult> results) {
			// Both the full batch and the filtered subset reach the listener, in that order.
			final List<ScanResult> filteredResults = new ArrayList<>();
			for (final ScanResult result : results) {
				if (matchesFilter(result)) {
					filteredResults.add(result);
				}
			}
			if (callback != null) {
				callback.onBatchScanResults(results);
				callback.onFilteredScanResults(filteredResults);
			}
		}

		@Override
		public void onScanFailed(final int errorCode) {
			super.onScanFailed(errorCode);

			if (callback != null) {
				callback.onScanFailed(errorCode);
			}

		}
	}

}
