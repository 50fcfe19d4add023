// Stand-in for RxPermissions 0.10 (no registry here serves it): reports whether all permissions are granted, asks for none.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.requireContext();
    }

    /** Emits true once when every permission is granted already, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
