package com.baidu.homework.common.net.model.v1.common;

import java.util.Map;

/**
 * Base of every request model's Input. __aClass is the response class the "data" part of the
 * answer is read into, __url the path, __method 0 for GET (toString() is the whole URL) and 1 for
 * POST (toString() up to the '?' is the URL and getParams() the form body), __pid the service
 * whose host HostConfig gives.
 */
public abstract class InputBase {
    public Class<?> __aClass;
    public String __url;
    public int __method;
    public String __pid = "";
    /** Keeps __method as set (a GET stays a GET). */
    public boolean __forceMethod;

    public abstract Map<String, Object> getParams();
}
