package com.dradenor.yike.mvp.plugin.permission.check;

/** Told of the camera and microphone states (1 granted, 0 not) and of both being granted. */
public interface IPermissionChange {
    void cameraStatusChange(int status);

    void audioStatusChange(int status);

    void allPermissionOpen(boolean fromRequest);
}
