/*
 * Stand-in for the Flutter side's hardware plugin (the Dart calls and the channel that carries
 * them; no Dart runs here): a hardware call of a Flutter page is handed to the app's
 * FlutterHardwareService, found where the app finds its services, and each JSON answer it gives
 * is collected.
 */
package standin.flutter;

import android.app.Activity;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.dradenor.router.ServiceFactory;
import com.falcon_action_center.ResponseCallback;
import com.syronix.airclass.flutter.action.hardware.service.FlutterHardwareService;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterHardwareChannel {

    /**
     * Calls the service's method with these arguments in order (an Integer parameter takes a
     * number); the answers come into the list, now or later.
     */
    public static List<JSONObject> call(String method, String... args) throws Exception {
        FlutterHardwareService service = ServiceFactory.getService(FlutterHardwareService.class);
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        ResponseCallback callback = answers::add;
        for (Method m : FlutterHardwareService.class.getMethods()) {
            if (!m.getName().equals(method)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == ResponseCallback.class) {
                    values[i] = callback;
                } else if (types[i] == Activity.class) {
                    values[i] = LiveCommonHelper.getCurrentActivity();
                } else {
                    String arg = next < args.length ? args[next++] : null;
                    boolean number = types[i] == int.class || types[i] == Integer.class;
                    values[i] = arg == null || arg.isEmpty() ? (types[i] == int.class ? 0 : null)
                            : number ? (Object) Integer.valueOf(arg) : arg;
                }
            }
            m.invoke(service, values);
            return answers;
        }
        throw new IllegalArgumentException("no hardware call " + method);
    }
}
