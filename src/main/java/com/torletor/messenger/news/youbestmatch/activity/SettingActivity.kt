/*
 * Two switches show and update stored preferences. Each switch starts from the saved value, and on
 * change it writes the new value, records a usage event, and then acts. The notification switch
 * initialises NotifyManager and then asks it to show, or cancels when turned off. The float-ball
 * switch posts a FloatWindowEvent only when turned on and posts nothing when turned off.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SwitchCompat
import com.evrelia.common.UsageConstant
import com.evrelia.common.UsageTracker
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.events.FloatWindowEvent
import com.torletor.messenger.news.youbestmatch.notifi.NotifyManager
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import org.greenrobot.eventbus.EventBus

/**
 * Started through ActivityLauncher: the settings. The notification switch stores the choice
 * and shows or cancels the persistent notification; the float-ball switch stores its choice.
 */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        val notification = findViewById<SwitchCompat>(R.id.switch_notification)
        // The checked state is set before the listener is attached, so restoring the saved value
        // neither writes it back nor records an event.
        notification.isChecked = PreferencesHelper.instance.isNotificationStatus
        notification.setOnCheckedChangeListener { _, checked ->
            PreferencesHelper.instance.isNotificationStatus = checked
            // The notification choice is recorded as the string 1 for on and 0 for off.
            UsageTracker.recordEventValue(UsageTracker.settingNotification, if (checked) "1" else "0")
            if (checked) {
                // Binds the service first; once bound, shows at once.
                NotifyManager.getInstance().init()
                NotifyManager.getInstance().showNotification()
            } else {
                NotifyManager.getInstance().cancelNotification()
            }
        }

        val floatBall = findViewById<SwitchCompat>(R.id.switch_float_ball)
        // The same order applies here: the saved value is restored first, and only a user toggle
        // reaches the listener.
        floatBall.isChecked = PreferencesHelper.instance.isFloatBallOpened
        floatBall.setOnCheckedChangeListener { _, checked ->
            PreferencesHelper.instance.isFloatBallOpened = checked
            UsageTracker.record(if (checked) UsageConstant.SETTING_FLOATBALL_OPEN else UsageConstant.SETTING_FLOATBALL_CLOSE)
            if (checked) EventBus.getDefault().post(FloatWindowEvent(1))
        }
    }
}
