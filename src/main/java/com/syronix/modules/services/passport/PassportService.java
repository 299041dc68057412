package com.syronix.modules.services.passport;

/** The passport (account) service. */
public interface PassportService {
    /** The base URL of the passport's paths. */
    String getBaseUrl();
}
