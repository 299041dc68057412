/*
 * Stand-in for the long-connection (LCS) server, which is not rebuilt: clients join a live room
 * by its liveRoomId, and send() delivers the messages that a test or the start command gives to
 * every client of that room, on the main thread, as the server's push would.
 */
package standin.lcs;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LcsServer {

    /** A connected client. */
    public interface Client {
        void onMessages(List<String> messages);
    }

    private static final Map<Client, Long> ROOMS = new LinkedHashMap<>();
    /** liveRoomId -> every message pushed to the room, kept for the backend's signal recovery */
    private static final Map<Long, List<String>> SENT = new LinkedHashMap<>();

    private LcsServer() {
    }

    public static synchronized void connect(Client client, long liveRoomId) {
        ROOMS.put(client, liveRoomId);
    }

    public static synchronized void disconnect(Client client) {
        ROOMS.remove(client);
    }

    public static synchronized boolean isConnected(Client client) {
        return ROOMS.containsKey(client);
    }

    /** Forgets the pushed messages (a new backend starts with none). */
    public static synchronized void clearSent() {
        SENT.clear();
    }

    /** The messages pushed to the room so far, in order. */
    public static synchronized List<String> sent(long liveRoomId) {
        return new ArrayList<>(SENT.getOrDefault(liveRoomId, List.of()));
    }

    /** Pushes the messages to each client in the room; returns how many clients it reached. */
    public static int send(long liveRoomId, String... messages) {
        List<Client> targets = new ArrayList<>();
        synchronized (LcsServer.class) {
            SENT.computeIfAbsent(liveRoomId, id -> new ArrayList<>()).addAll(Arrays.asList(messages));
            for (Map.Entry<Client, Long> entry : ROOMS.entrySet()) {
                if (entry.getValue() == liveRoomId) {
                    targets.add(entry.getKey());
                }
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Client client : targets) {
            List<String> list = new ArrayList<>(Arrays.asList(messages));
            main.post(() -> {
                if (isConnected(client)) {
                    client.onMessages(list);
                }
            });
        }
        return targets.size();
    }
}
