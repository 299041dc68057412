package com.baidu.homework.base;

/**
 * Base URL of the backend. It comes from the system property "airclass.host" (for example
 * -Dairclass.host=http://127.0.0.1:8089), read at every call so it can be set after start.
 */
public class HostConfig {
    public static final String HOST_PROPERTY = "airclass.host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8089";

    public static String getHost() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    /**
     * Every service id is answered by the same backend.
     */
    public static String getHost(String pid) {
        return getHost();
    }
}
