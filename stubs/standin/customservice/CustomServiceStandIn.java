/*
 * Stand-in for the customer-service SDK behind ICustomService (not rebuilt): it only keeps
 * whether the module was set up.
 */
package standin.customservice;

import com.syronix.airclass.services.in.ICustomService;

public class CustomServiceStandIn implements ICustomService {
    private boolean initialized;

    @Override
    public synchronized void maybeInit() {
        initialized = true;
    }
}
