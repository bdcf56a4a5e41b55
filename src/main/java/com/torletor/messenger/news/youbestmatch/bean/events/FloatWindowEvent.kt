package com.torletor.messenger.news.youbestmatch.bean.events

/**
 * EventBus event for MainActivity: value 1 asks to show the float ball.
 */
data class FloatWindowEvent(val value: Int)
