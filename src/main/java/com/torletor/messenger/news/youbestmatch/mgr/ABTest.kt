/*
 * Keeps an in-memory map from state name to Experiment, creating an entry on first lookup, and
 * stores per-parameter debug indices in shared preferences under a prefixed key. The launch
 * helpers use the LAUNCHED state name as the map key. The flag properties return fixed values and
 * keep no state.
 */
package com.torletor.messenger.news.youbestmatch.mgr

import android.support.v4.util.ArrayMap
import com.evrelia.common.data.SharedPreferencesManager

object ABTest {
    val TAG = ABTest::class.java.simpleName
    const val DEBUG_PREFIX = "DEBUG_"
    const val PARAM_ENABLE_RECOMMEND_SOCIAL_APP = "enable_recommend_social_app"

    // StateName : Experiment
    private val holder = ArrayMap<String, Experiment>()

    /**
     * Repeated calls with the same state return the same instance until removeExperiment drops it,
     * after which the next call stores a fresh Experiment.
     */
    fun getExperiment(state: String): Experiment {
        var experiment: Experiment? = holder[state]
        if (null == experiment) {
            experiment = Experiment()
            holder[state] = experiment
        }
        return experiment
    }

    fun removeExperiment(state: String) {
        if (holder.containsKey(state)) {
            holder.remove(state)
        }
    }

    fun getLaunchExperiment(): Experiment {
        return getExperiment(Experiment.State.LAUNCHED.name)
    }

    fun removeLaunchExperiment() {
        removeExperiment(Experiment.State.LAUNCHED.name)
    }

    /**
     * Returns -1 when no index has been saved for the parameter.
     */
    fun getDebugIndex(paramName: String): Int {
        return SharedPreferencesManager.getInstance().getInt(DEBUG_PREFIX + paramName, -1)
    }

    /**
     * Cycles the stored index and wraps to -1. Example with experimentCount 3: -1 → 0 → 1 → 2 →
     * -1. A leftover value of 5 gives 6, which is at least 3, so it becomes -1. A count of 0 or
     * less always yields -1.
     */
    fun toggleDebugIndex(paramName: String, experimentCount: Int): Int {
        var newIndex = getDebugIndex(paramName) + 1
        if (newIndex >= experimentCount) {
            newIndex = -1
        }
        SharedPreferencesManager.getInstance().setInt(DEBUG_PREFIX + paramName, newIndex)

        return newIndex
    }
    val isOnStatus:Boolean
        get() {
            return false
        }

    val showGDPR: Boolean
        get() {
            return true
        }
    val windowPopBg :Boolean
        get(){
            return false
        }
    val showFloatBall:Boolean
        get(){
            return true
        }



}
