// Stand-in for the permission SDK's result callback (com.gz.gb.gbpermisson.callback.PermissionAction).
package com.gz.gb.gbpermisson.callback;

import java.util.List;

public interface PermissionAction {
    void onAction(List<String> permissions);
}
