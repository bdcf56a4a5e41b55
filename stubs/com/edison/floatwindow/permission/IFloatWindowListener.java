// Stand-in for the float-window SDK's listener type (com.edison.floatwindow.permission): told when the floating
// ball is shown, hidden or tapped (the app's FloatWindowListener implements it).
package com.edison.floatwindow.permission;

public interface IFloatWindowListener {
    void onShow();

    void onHide();

    void onClick();
}
