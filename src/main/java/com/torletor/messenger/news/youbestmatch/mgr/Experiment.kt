/*
 * Decides whether the experiment is on from a stored debug index, and is on by default.
 */
package com.torletor.messenger.news.youbestmatch.mgr

/**
 * The "recommend social apps" experiment of the My apps page. The debug index that TestActivity
 * toggles overrides it: 0 off, 1 on, -1 (none stored) keeps the launched state, on.
 */
class Experiment {
    enum class State { LAUNCHED }

    fun isOn(): Boolean {
        val debugIndex = ABTest.getDebugIndex(ABTest.PARAM_ENABLE_RECOMMEND_SOCIAL_APP)
        // For example, 0 gives false and 1 gives true, while 5 also gives false because only 1
        // counts.
        return if (debugIndex >= 0) debugIndex == 1 else true
    }
}
