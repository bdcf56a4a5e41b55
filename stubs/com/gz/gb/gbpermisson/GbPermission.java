// Stand-in for the runtime-permission SDK (com.gz.gb.gbpermisson.GbPermission): asks the system for the
// permissions through a headless fragment and calls onGranted or onDenied with the result.
package com.gz.gb.gbpermisson;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.gz.gb.gbpermisson.callback.PermissionAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GbPermission {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionAction granted;
    private PermissionAction denied;

    private GbPermission(Activity activity) {
        this.activity = activity;
    }

    public static GbPermission with(Activity activity) {
        return new GbPermission(activity);
    }

    public GbPermission permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public GbPermission onGranted(PermissionAction action) {
        granted = action;
        return this;
    }

    public GbPermission onDenied(PermissionAction action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(new ArrayList<>(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.names = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, "gb_permission").commitAllowingStateLoss();
    }

    void deliver(String[] names, int[] results) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) refused.add(names[i]);
        }
        if (refused.isEmpty()) {
            if (granted != null) granted.onAction(new ArrayList<>(permissions));
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }

    /** Headless fragment that owns the system permission request. */
    public static class RequestFragment extends Fragment {
        GbPermission owner;
        String[] names;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, 4711);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null) owner.deliver(permissions, grantResults);
        }
    }
}
