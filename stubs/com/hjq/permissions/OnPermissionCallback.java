// Stand-in for XXPermissions (not served by any registry): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all of the permissions are granted; all is true when every one asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions are not granted. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
