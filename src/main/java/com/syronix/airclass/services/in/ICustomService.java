package com.syronix.airclass.services.in;

/**
 * The customer-service module.
 */
public interface ICustomService {
    /**
     * Sets the module up unless it already is.
     */
    void maybeInit();

    /** Opens a customer-service session with the page's parameters. */
    void invokeCustomService(org.json.JSONObject params);

    /** Records what the user was looking at (the page title) for the service staff. */
    void onBehavior(android.app.Activity activity, String title, org.json.JSONObject extra);
}
