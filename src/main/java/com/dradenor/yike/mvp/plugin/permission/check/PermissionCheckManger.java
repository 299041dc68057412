/*
 * Tracks camera and microphone permission for the check screen and sends the results to registered
 * IPermissionChange listeners. check reads both permissions and sends each as 1 for granted or 0
 * for missing. The first time both are granted it also sends allPermissionOpen.
 * openCameraPermission and openMicPermission request a permission and mark the request in
 * isOpenPermission; on success they run check again so listeners see the new state, and on failure
 * they send 0 or lead to the system settings page. release empties the listener list.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.PermissionResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.permission.util.LogCat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckManger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners are called in registration order, and a listener added twice is called twice.
     */
    private List<IPermissionChange> permissionChanges = new ArrayList<>();
    /**
     * Set true by either open method and cleared at the end of every check, so allPermissionOpen
     * receives true only if an open method ran since the previous check.
     */
    private boolean isOpenPermission = false;

    public void registerListener(IPermissionChange iPermissionChange) {
        if (PatchProxy.proxy(new Object[]{iPermissionChange}, this, changeQuickRedirect, false, 46108, new Class[]{IPermissionChange.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permissionChanges == null) {
            permissionChanges = new ArrayList<>();
        }
        // Null listeners are ignored rather than stored.
        if (iPermissionChange != null) {
            permissionChanges.add(iPermissionChange);
        }
    }

    public void unRegisterListener(IPermissionChange iPermissionChange) {
        if (PatchProxy.proxy(new Object[]{iPermissionChange}, this, changeQuickRedirect, false, 46109, new Class[]{IPermissionChange.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iPermissionChange != null && permissionChanges != null) {
            // Removes one occurrence only, so a listener registered twice remains registered once.
            permissionChanges.remove(iPermissionChange);
        }
    }

    public void check(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46110, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("check start");
        // On every check the camera status is sent before the microphone status, whatever their
        // values.
        boolean camera = PermissionCheckUtil.hasCameraPermissions(activity);
        if (camera) {
            updateCameraStatus(1);
        } else {
            updateCameraStatus(0);
        }
        boolean mic = PermissionCheckUtil.hasAudioPermissions(activity);
        if (mic) {
            updateAudioStatus(1);
        } else {
            updateAudioStatus(0);
        }
        // Notify only once when both permissions are granted
        if (mic && camera) {
            // hasUpdatedPermissionStatus is only ever set to true, so later checks still send
            // camera and audio status but allPermissionOpen fires at most once per instance.
            if (!hasUpdatedPermissionStatus) {
                updatePermissionStatus();
            }
        }

        // Cleared only after the notification has read it. Example: openMicPermission sets the
        // flag, its success callback runs check, and with both permissions granted the listeners
        // get allPermissionOpen(true); if both were already granted in a check with no request
        // before it, they would get false.
        isOpenPermission = false;
    }

    public void openCameraPermission(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46111, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("openCameraPermission");
        // Marked before the request, because the success callback's check reads it.
        isOpenPermission = true;
        PermissionCheckUtil.applyCameraPermission(activity, new PermissionResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46119, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("openCameraPermission onSuccess");
                // Success re-runs the full check, so both statuses are sent again, not only the
                // camera status.
                check(activity);
            }

            @Override
            public void onPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46120, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("openCameraPermission onFail");
                // A plain refusal only reports camera as 0; check is not called, so
                // isOpenPermission stays true.
                updateCameraStatus(0);
            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46121, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("openCameraPermission onFail");
                // When the camera permission is always denied, the settings page opens directly;
                // its callbacks only log, so nothing reaches the listeners until the next check.
                PermissionCheckUtil.gotoSettingPage(activity, new PermissionCheckUtil.PermissionSetCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSetSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46122, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogCat.e("gotoSettingPage onSuccess");
                    }

                    @Override
                    public void onSetFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46123, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogCat.e("gotoSettingPage onFail");
                    }
                });
            }
        });
    }

    public void openMicPermission(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46112, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("openMicPermission");
        isOpenPermission = true;
        PermissionCheckUtil.applyAudioPermission(activity, new PermissionResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46124, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("openMicPermission onSuccess");
                check(activity);
            }

            @Override
            public void onPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46125, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("gotoSettingPage onFail");
                // As with the camera, a refusal reports microphone 0 without running check again.
                updateAudioStatus(0);
            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46126, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("openMicPermission onFail");
                // Unlike the camera path, the settings page opens only when the service is found
                // and confirms that RECORD_AUDIO is always denied; otherwise nothing happens.
                IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
                if (service != null) {
                    if (service.hasAlwaysDeniedPermission(Manifest.permission.RECORD_AUDIO)) {
                        PermissionCheckUtil.gotoSettingPage(activity, new PermissionCheckUtil.PermissionSetCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSetSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46127, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LogCat.e("gotoSettingPage onSuccess");
                            }

                            @Override
                            public void onSetFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46128, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LogCat.e("gotoSettingPage onFail");
                            }
                        });
                    }
                }
            }
        });
    }

    private void updateAudioStatus(int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 46113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are notified synchronously in list order; a listener must not register or
        // unregister inside this callback, because the list is iterated directly.
        if (permissionChanges != null && !permissionChanges.isEmpty()) {
            for (IPermissionChange c : permissionChanges) {
                c.audioStatusChange(statusCode);
            }
        }
    }

    /**
     * Same broadcast as the audio path, but calling cameraStatusChange.
     */
    private void updateCameraStatus(int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 46114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (permissionChanges != null && !permissionChanges.isEmpty()) {
            for (IPermissionChange c : permissionChanges) {
                c.cameraStatusChange(statusCode);
            }
        }
    }

    /**
     * Guards the one-time allPermissionOpen notification; release does not reset it.
     */
    private boolean hasUpdatedPermissionStatus = false;
    private void updatePermissionStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the loop, so the flag turns true even when no listener is registered at that
        // moment.
        hasUpdatedPermissionStatus = true;
        if (permissionChanges != null && !permissionChanges.isEmpty()) {
            for (IPermissionChange c : permissionChanges) {
                c.allPermissionOpen(isOpenPermission);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (permissionChanges != null) {
            // Only the listeners are dropped; both boolean flags keep their values.
            permissionChanges.clear();
        }
    }
}
