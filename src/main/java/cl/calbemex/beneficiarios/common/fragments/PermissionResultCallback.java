/*
 * Forwards the camera-permission result from the fragment's activity-result launcher to
 * PCCSelectCommerceFragment.onPermissionResult, casting the held fragment, which must be that
 * class.
 */
package cl.calbemex.beneficiarios.common.fragments;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {

    public final Fragment fragment;

    public PermissionResultCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        PCCSelectCommerceFragment.onPermissionResult((PCCSelectCommerceFragment) this.fragment, result);
    }
}
