// Stand-in for the float-window SDK's host callback (com.edison.floatwindow.permission.IFloatWindowCallback):
// the floating ball was tapped, go back to the app.
package com.edison.floatwindow.permission;

public interface IFloatWindowCallback {
    void backToMessenger();
}
