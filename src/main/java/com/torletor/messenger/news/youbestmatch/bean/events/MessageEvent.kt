package com.torletor.messenger.news.youbestmatch.bean.events

/**
 * EventBus event for MainActivity: 101 and 102 count towards the rate guide, 100 and 103 ask for a
 * refresh on resume.
 */
data class MessageEvent(val code: Int)
