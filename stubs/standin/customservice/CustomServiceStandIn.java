/*
 * Stand-in for the customer-service SDK behind ICustomService (not rebuilt): it keeps whether the
 * module was set up, the sessions opened and the behaviours recorded, and opens no chat.
 */
package standin.customservice;

import android.app.Activity;

import com.syronix.airclass.services.in.ICustomService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceStandIn implements ICustomService {
    private boolean initialized;
    public final List<JSONObject> sessions = new ArrayList<>();
    public final List<String> behaviors = new ArrayList<>();

    @Override
    public synchronized void maybeInit() {
        initialized = true;
    }

    @Override
    public synchronized void invokeCustomService(JSONObject params) {
        maybeInit();
        sessions.add(params);
    }

    @Override
    public synchronized void onBehavior(Activity activity, String title, JSONObject extra) {
        behaviors.add(title);
    }
}
