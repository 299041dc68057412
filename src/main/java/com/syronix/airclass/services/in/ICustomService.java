package com.syronix.airclass.services.in;

/**
 * The customer-service module.
 */
public interface ICustomService {
    /**
     * Sets the module up unless it already is.
     */
    void maybeInit();
}
