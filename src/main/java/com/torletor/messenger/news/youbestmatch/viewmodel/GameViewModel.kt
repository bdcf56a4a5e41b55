/*
 * Loads grouped game data through DataManager and flattens it into one list for display in
 * gameList. fetchGameData passes a successful result to initDatas, which builds the list on a
 * background thread and publishes it on the main thread; a failure leaves gameList unchanged.
 * Groups appear in the map's key order, each as a header entry followed by at most six games.
 */
package com.torletor.messenger.news.youbestmatch.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import com.torletor.messenger.news.youbestmatch.bean.GameListData
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit
import com.torletor.messenger.news.youbestmatch.e.DataCallBack
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import com.evrelia.common.UsageTracker
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Future

class GameViewModel :ViewModel(){
    val gameList=MediatorLiveData<List<GameListData>>()
    private val tagGames ="Games"

    fun getGameDatas():MediatorLiveData<List<GameListData>>{
        return gameList
    }

    fun fetchGameData() {
        DataManager.instance.loadGameData(object : DataCallBack<LinkedHashMap<String, ArrayList<GameListData>>> {
            override fun onSuccess(data: LinkedHashMap<String, ArrayList<GameListData>>) {
                initDatas(data)
            }
            override fun onFail(error: String) {

            }
        })
    }

    /**
     * Example: group A with 8 games and group B with 3 games give A's header and six games, an
     * extra marker entry, then B's header and 3 games, 12 entries in all.
     */
    fun initDatas(map: HashMap<String, ArrayList<GameListData>>) :Future<Unit> {
        return doAsync {
            val list = ArrayList<GameListData>()
            var i = 0
            for (group in map.keys){
                i++
                val groupGames = map[group] as ArrayList<GameListData>
                var listNew = ArrayList<GameListData>()
                listNew.addAll(groupGames) //获取groupGames的游戏列表
                // The sixth header flag is set once the flattened list already holds more than one
                // entry; the seventh is set for groups of six or more games, because listNew now
                // includes the header.
                if (list.size > 1) {
                    listNew.add(0, if (listNew.size > 6) GameListData(true, "$group $tagGames", "", "", "", true, true, false, false) else GameListData(true, "$group $tagGames", "", "", "", true, false, false, false))
                } else {
                    listNew.add(0, if (listNew.size > 6) GameListData(true, "$group $tagGames", "", "", "", false, true, false, false) else GameListData(true, "$group $tagGames", "", "", "", false, false, false, false))
                }

                //少于6个不要展开按钮
                if (listNew.size > 6) listNew= listNew.take(7) as ArrayList<GameListData>

                // Only the second group has its header's showDivider cleared and gets a separate
                // entry, with the eighth flag set, in front of it.
                if (i ==2){ //在第二个list前加一个热门
                    listNew[0].showDivider = false
                    list.add(GameListData(false, "", "", "", "", false, false, true, false))

                    list.addAll(listNew)
                }else{
                    list.addAll(listNew)
                }
            }
            // LiveData's value must be set on the main thread, so the finished list is handed back
            // there.
            uiThread {
                gameList.value = list
            }
        }
    }

    // Reports the visited entries, keyed by their count
    private fun recordBookMark(list: List<QuickVisit>) {
        // Every name is followed by a comma, the last one too; an empty list logs key "0" with an
        // empty value.
        val sb = StringBuilder()
        for (visit in list) {
            sb.append(visit.appName + ",")
        }
        val map = HashMap<String, String>()
        map[list.size.toString()] = sb.toString()
        UsageTracker.logEvent(UsageTracker.quickVisitEvent, map)
    }


}
