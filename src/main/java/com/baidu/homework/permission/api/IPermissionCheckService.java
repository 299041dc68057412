package com.baidu.homework.permission.api;

/**
 * Tells whether runtime permissions are held or were denied for good.
 */
public interface IPermissionCheckService {
    boolean hasPermissions(String... permissions);

    boolean hasAlwaysDeniedPermission(String... permissions);
}
