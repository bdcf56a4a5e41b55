/*
 * Loads recommended apps from a bundled JSON resource and picks four of them to show, moving on to
 * the next four once per day. recommendMap builds the map, setfinalMap stores it, and getList
 * reads it, so the map must be set before getList or the result is empty. The rotation position
 * and the last day seen persist in PreferencesHelper as recommendAppIndex and currentJulian.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.text.format.Time
import com.daltedex.business.bbase
import com.daltedex.business.utils.JsonTools
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.RecommendAppData
import com.torletor.messenger.news.youbestmatch.bean.RecommendAppList

object RecomAppHelper {

    var finalHashMap: HashMap<String, RecommendAppData> = HashMap()
    fun recommendMap(): HashMap<String, RecommendAppData> {
        val json = IoUtils.readRawResource(bbase.app(), R.raw.recommend_app)
        val recommendAppList = JsonTools.gson.fromJson(json, RecommendAppList::class.java)
        val map = HashMap<String, RecommendAppData>()
        recommendAppList.apps.forEach {
            // Keyed by package name, so a later entry with the same pck replaces an earlier one.
            map[it.pck] = it
        }
        return map
    }


    fun setfinalMap(map: HashMap<String, RecommendAppData>) {
        this.finalHashMap = map
    }

    fun getfinalMap(): HashMap<String, RecommendAppData> {
        return finalHashMap
    }


    /**
     * 隔天换一批数据显示，每天不一样的app
     */
    fun getList(): List<RecommendAppData> {
        val list = mutableListOf<RecommendAppData>()
        val result = arrayListOf<RecommendAppData>()
        // Order follows the HashMap's iteration order, not the order in the JSON.
        getfinalMap().forEach {
            list.add(it.value)
        }
        val size = list.size
        val now = Time()
        now.setToNow()
        // Gives the day number using the current local GMT offset, so the batch changes at local
        // midnight.
        val currentTime = Time.getJulianDay(System.currentTimeMillis(), now.gmtoff)
        var index = PreferencesHelper.getInstance().recommendAppIndex
        // Zero means no day is stored yet. Storing today here makes the first call show the saved
        // index without advancing it.
        if (PreferencesHelper.getInstance().currentJulian == 0) {
            PreferencesHelper.getInstance().currentJulian = currentTime
        }
        // With fewer than five apps, all of them are returned with no rotation.
        if (size < 5) {
            return list
        } else {
            // Resets an out-of-range index, for example after the list has shrunk.
            if (index > size - 1) {
                PreferencesHelper.getInstance().recommendAppIndex = 0
                index = 0
            }

            if (PreferencesHelper.getInstance().currentJulian == currentTime) {
                //本地记录是同一天，index不变，展示同一批数据
                if (index + 4 < size) {
                    //从index开始取4个
                    return list.subList(index, index + 4)
                } else {
                    //index + 4 > data.length，从index开始取数据，取到越界，补充数据进去
                    result.addAll(list.subList(index, size))
                    // Wraps around to the start. For example, with size 6 and index 4, it takes
                    // items 4 and 5, residue is 2, and then it adds items 0 and 1.
                    val residue = 4 - (size - index)
                    for (j in 0 until residue) {
                        result.add(list[j])
                    }
                    return result
                }
            } else {
                //本地记录是昨天或者之前，index+4，取下一个位置开始数据，展示新的数据
                PreferencesHelper.getInstance().currentJulian = currentTime
                // Advances one batch per new day. For example, with size 6, index 4 becomes 8,
                // then 2 after subtracting the size.
                index += 4
                if (index > size - 1) { // 偏移量超过数据的size时
                    index -= size
                }
                PreferencesHelper.getInstance().recommendAppIndex = index

                if (index + 4 < size) {
                    return list.subList(index, index + 4)
                } else if (index + 4 < size) {
                    return list.subList(index, index + 4)
                } else {
                    // With size 6 and index 2, it takes items 2 to 5 and residue is 0, so nothing
                    // wraps.
                    result.addAll(list.subList(index, size))
                    val residue = 4 - (size - index)
                    for (j in 0 until residue) {
                        result.add(list[j])
                    }
                    return result
                }
            }
        }
    }

}
