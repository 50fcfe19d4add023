// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here): runtime permission requests as an Observable<Boolean>.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true once when every permission is granted, false when any is denied. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            PermissionsFragment fragment = getFragment();
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.pending = subject;
            fragment.requestPermissions(permissions, REQUEST_CODE);
            return subject.take(1);
        });
    }

    private boolean allGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** Headless fragment that receives the permission result. */
    public static class PermissionsFragment extends Fragment {
        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PublishSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
