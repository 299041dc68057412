/*
 * Stand-in for the BLE Wi-Fi board (a device, not rebuilt). It advertises as "小程H1-<id>",
 * scans the networks it is given, takes a station configure and a token, joins the network
 * when the password fits and then binds itself through the backend's /sodium/device/activate.
 * The client library stand-in (com.selsaria.client.SelsariaClient) reaches it by its address.
 */
package standin.board;

import com.selsaria.client.response.DeviceStatus;
import com.selsaria.client.response.ScanDevice;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleBoard {
    private static final Map<String, BleBoard> BY_ADDRESS = new LinkedHashMap<>();

    public final String id;
    public final String address;
    /** ssid -> {password or null for an open network, rssi} */
    private final Map<String, Object[]> networks = new LinkedHashMap<>();
    private String ssid;
    private String password;
    /** the network it joined, null until then */
    public String joined;

    private BleBoard(String id, String address) {
        this.id = id;
        this.address = address;
    }

    /** Powers a board on: it advertises from now on. */
    public static synchronized BleBoard powerOn(String id, String address) {
        BleBoard board = new BleBoard(id, address);
        BY_ADDRESS.put(address, board);
        return board;
    }

    public static synchronized BleBoard at(String address) {
        return BY_ADDRESS.get(address);
    }

    public static synchronized List<BleBoard> all() {
        return new ArrayList<>(BY_ADDRESS.values());
    }

    public static synchronized void powerOffAll() {
        BY_ADDRESS.clear();
    }

    public String name() {
        return "小程H1-" + id;
    }

    /** A network in the board's reach; a null password makes it open. */
    public BleBoard addNetwork(String ssid, String password, int rssi) {
        networks.put(ssid, new Object[]{password, rssi});
        return this;
    }

    public List<ScanDevice> scanWifi() {
        List<ScanDevice> list = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : networks.entrySet()) {
            list.add(new ScanDevice(e.getKey(), (Integer) e.getValue()[1], e.getValue()[0] == null ? "OPEN" : "WPA2_PSK"));
        }
        return list;
    }

    public void configure(int opMode, byte[] ssid, String password) {
        this.ssid = opMode == 1 && ssid != null ? new String(ssid) : null;
        this.password = password;
    }

    /**
     * The token arrives: the board joins the configured network and binds itself. Answers a
     * DeviceStatus (wrong password) or the custom data bytes: [0x02] done, [0x01, code, ssid]
     * no such network, [0x30, 2] the backend refused the token. Blocks on the backend.
     */
    public Object onToken(byte[] token) {
        Object[] network = ssid == null ? null : networks.get(ssid);
        if (network == null) {
            byte[] name = String.valueOf(ssid).getBytes();
            byte[] reply = new byte[2 + name.length];
            reply[0] = 0x01;
            reply[1] = 1;
            System.arraycopy(name, 0, reply, 2, name.length);
            return reply;
        }
        String expected = (String) network[0];
        if (expected != null && !expected.equals(password)) {
            return new DeviceStatus(false, 15, ssid);
        }
        joined = ssid;
        return activate(new String(token, StandardCharsets.UTF_8)) ? new byte[]{0x02} : new byte[]{0x31, 2};
    }

    private static boolean activate(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("airclass.host", "http://127.0.0.1:8089")
                    + "/sodium/device/activate").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return body.contains("\"errNo\":0");
        } catch (Exception e) {
            return false;
        }
    }
}
