package com.torletor.messenger.news.youbestmatch.bean.events

/**
 * EventBus event for MainActivity: value 1 shows the status entry in the drawer.
 */
data class StatusOnEvent(val value: Int)
