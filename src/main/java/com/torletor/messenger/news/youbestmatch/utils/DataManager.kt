/*
 * Caches three remote config responses (app info, quick-visit links and games) and hands them to
 * UI callers, the last two as maps grouped by category. Each public load method runs on a
 * background thread via Anko's doAsync, reuses the cached response if there is one or else asks
 * AppConfigRequest for it, and reports through DataCallBack on the UI thread. The grouped maps are
 * rebuilt on each delivery, and the game map is ordered New, Hot, then the other tags. All screens
 * share one object through the companion instance, so they see the same cached responses and maps.
 */
package com.torletor.messenger.news.youbestmatch.utils

import android.annotation.SuppressLint
import com.torletor.messenger.news.youbestmatch.bean.GameListData
import com.torletor.messenger.news.youbestmatch.bean.GameResponse
import com.torletor.messenger.news.youbestmatch.bean.MyAppResponse
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitResponse
import com.torletor.messenger.news.youbestmatch.e.DataCallBack
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DataManager {
    @Volatile
    private var myAppResponse: MyAppResponse? = null
    @Volatile
    private var quickVisitResponse: QuickVisitResponse? = null
    @Volatile
    private var gameResponse: GameResponse? = null
    /**
     * Keyed by each quick visit's typeName; a HashMap, so the order of the groups is not fixed.
     */
    @Volatile
    private var quickVisitMap: HashMap<String, ArrayList<QuickVisitListData>> = HashMap()
    /**
     * Replaced by a new map on each game rebuild, so a reference taken earlier from getGameMap
     * does not see later loads.
     */
    @Volatile
    private var gameMap: LinkedHashMap<String, ArrayList<GameListData>> = LinkedHashMap()

    /**
     * Only the raw response is cached; the grouped map is rebuilt from it on every call, and the
     * callback always gets the current gameMap object.
     */
    fun loadGameData(callback: DataCallBack<LinkedHashMap<String, ArrayList<GameListData>>>) = doAsync {
        if (gameResponse != null && gameResponse!!.games != null) {
            // The rebuild runs inside uiThread, so the map is only changed on the UI thread, the
            // same thread that reads it.
            uiThread {
                initGameMap(gameResponse!!)
                callback.onSuccess(gameMap)
            }

            return@doAsync
        }
        AppConfigRequest.loadGameData(object : DataCallBack<GameResponse> {
            override fun onSuccess(data: GameResponse) {
                uiThread {
                    gameResponse = data
                    initGameMap(data)
                    callback.onSuccess(gameMap)
                }
            }
            override fun onFail(error: String) {
            }
        })
    }

    /**
     * Unlike the other loaders, this hands the response object to the callback as it is, with no
     * grouping step; failures are passed on through onFail on the UI thread.
     */
    fun loadMyAppData(callback: DataCallBack<MyAppResponse>) = doAsync {
        if (myAppResponse == null) {
                AppConfigRequest.loadMyAppData(object : DataCallBack<MyAppResponse> {
                    override fun onSuccess(data: MyAppResponse) {
                        // The cache is set on the request's callback thread before the UI-thread
                        // hop, so a later call may find it before this callback has run.
                        myAppResponse = data
                        uiThread {
                            callback.onSuccess(data)
                        }
                    }
                    override fun onFail(error: String) {
                        uiThread {
                            callback.onFail(error)
                        }
                    }
                })
        } else {
            uiThread {
                callback.onSuccess(myAppResponse!!)
            }
        }
    }

    /**
     * Follows the same cache-then-fetch path as loadGameData, except that a failed fetch is
     * reported through callback.onFail.
     */
    fun loadQuickVisitData(callback: DataCallBack<HashMap<String, ArrayList<QuickVisitListData>>>) = doAsync {
        if (quickVisitResponse != null && quickVisitResponse!!.quickVisits != null) {
            uiThread {
                initQuickVisitMap(quickVisitResponse!!)
                callback.onSuccess(quickVisitMap)
            }
            return@doAsync
        }

        AppConfigRequest.loadQuickVisitData(object : DataCallBack<QuickVisitResponse> {
            override fun onSuccess(data: QuickVisitResponse) {
                uiThread {
                    quickVisitResponse = data
                    initQuickVisitMap(data)
                    callback.onSuccess(quickVisitMap)
                }
            }
            override fun onFail(error: String) {
                uiThread {
                    callback.onFail(error)
                }
            }
        })
    }


    /**
     * Clears the shared map and refills it, so entries from an earlier response never linger; with
     * a null list it ends up empty.
     */
    private fun initQuickVisitMap(response: QuickVisitResponse) {
        val quickVisits = response.quickVisits
        if (quickVisitMap != null) {
            quickVisitMap!!.clear()
        }

        if (quickVisits != null) {
            for (quickVisit in quickVisits) {
                // The first item of a type creates its list; later items of that type are appended
                // in response order.
                var quickVisitListData: ArrayList<QuickVisitListData>? = quickVisitMap!![quickVisit.typeName]

                if (quickVisitListData == null) {
                    quickVisitListData = ArrayList()
                    quickVisitListData.add(QuickVisitListData(false, quickVisit.typeName,
                            quickVisit.imageLink, quickVisit.link, quickVisit.appName, false, false, false, false))
                    quickVisitMap!![quickVisit.typeName] = quickVisitListData
                } else {
                    quickVisitListData.add(QuickVisitListData(false, quickVisit.typeName,
                            quickVisit.imageLink, quickVisit.link, quickVisit.appName, false, false, false, false))
                }

            }
        }
    }

    /**
     * Games are grouped under Hot, New or their capitalized tag, and the groups are then reordered
     * by handleMapSort.
     */
    private fun initGameMap(response: GameResponse) {
        val games = response.games
        if (gameMap != null) {
            gameMap!!.clear()
        }

        if (games != null) {
            for (game in games) {
                // Only games whose game_url contains this fixed prefix are kept; all others are
                // skipped.
                if (game.game_url.indexOf("http://fun.touchpal.com/") == -1) {
                    continue
                }

                // Hot is checked first, so a game with both hot and newX equal to 1 goes only into
                // the Hot group.
                if (game.hot == 1) {
                    var gameListDatas: ArrayList<GameListData>? = gameMap!![TAG_GAME_HOT]
                    if (gameListDatas == null) {
                        gameListDatas = ArrayList()
                        gameListDatas.add(GameListData(false, TAG_GAME_HOT, game.image_url, game.game_url, game.game_title
                                , false, false, false, false))
                        gameMap!!.put(TAG_GAME_HOT, gameListDatas)
                    } else {
                        gameListDatas.add(GameListData(false, TAG_GAME_HOT, game.image_url, game.game_url, game.game_title
                                , false, false, false, false))
                    }
                } else if (game.newX == 1) {
                    var gameListDatas: ArrayList<GameListData>? = gameMap!![TAG_GAME_NEW]
                    if (gameListDatas == null) {
                        gameListDatas = ArrayList()
                        gameListDatas.add(GameListData(false, TAG_GAME_NEW, game.image_url, game.game_url, game.game_title
                                , false, false, false, false))
                        gameMap!!.put(TAG_GAME_NEW, gameListDatas)
                    } else {
                        gameListDatas.add(GameListData(false, TAG_GAME_NEW, game.image_url, game.game_url, game.game_title
                                , false, false, false, false))
                    }
                } else {
                    // The tag is capitalized before use as a key, so "puzzle" and "Puzzle" fall
                    // into the same group.
                    var gameListDatas: ArrayList<GameListData>? = gameMap!![firstToUpper(game.tag)]
                    if (gameListDatas == null) {
                        gameListDatas = ArrayList()
                        gameListDatas.add(GameListData(false, firstToUpper(game.tag), game.image_url, game.game_url,
                                game.game_title, false, false, false, false))
                        gameMap!!.put(firstToUpper(game.tag), gameListDatas)
                    } else {
                        gameListDatas.add(GameListData(false, firstToUpper(game.tag), game.image_url, game.game_url,
                                game.game_title, false, false, false, false))
                    }
                }
            }
            // Runs only when games is non-null; otherwise the cleared map stays in place as it is.
            gameMap = handleMapSort(gameMap!!)
        }
    }

    // Moves the "New" and "Hot" groups to the front, followed by the remaining groups.
    private fun handleMapSort(originalMap: LinkedHashMap<String, ArrayList<GameListData>>): LinkedHashMap<String, ArrayList<GameListData>> {
        // Example: insertion order Hot, Puzzle, New, Action gives New, Hot, Puzzle, Action.
        val sortedMap = LinkedHashMap<String, ArrayList<GameListData>>()
        // Reads and removes from the gameMap field; the call site passes that same map as
        // originalMap, so the putAll below adds only the groups that are left, in their original
        // order.
        if (gameMap!!.containsKey(TAG_GAME_NEW)) {
            sortedMap.put(TAG_GAME_NEW, gameMap!![TAG_GAME_NEW]!!)
            gameMap!!.remove(TAG_GAME_NEW)
        }

        if (gameMap!!.containsKey(TAG_GAME_HOT)) {
            sortedMap.put(TAG_GAME_HOT, gameMap!![TAG_GAME_HOT]!!)
            gameMap!!.remove(TAG_GAME_HOT)
        }

        sortedMap.putAll(originalMap)

        return sortedMap
    }

    /**
     * Expects a non-empty string, since chars[0] is read without a length check.
     */
    private fun firstToUpper(first: String): String {
        val chars = first.toCharArray()
        // Only ASCII a–z is changed: 'p' minus 32 gives 'P', so "puzzle" becomes "Puzzle"; digits,
        // capitals and other letters pass through unchanged.
        if ('a' <= chars[0] && 'z' >= chars[0]) {
            chars[0] = chars[0] - ('a' - 'A')
        }
        return String(chars)
    }

    /**
     * Returns the live map, not a copy, so it reflects the last load that finished.
     */
    fun getQuickVisitMap(): HashMap<String, ArrayList<QuickVisitListData>> {
        return quickVisitMap
    }

    fun getGameMap(): HashMap<String, ArrayList<GameListData>> {
        return gameMap
    }

    /**
     * Null until loadMyAppData has succeeded once.
     */
    fun getMyAppResponse(): MyAppResponse? {
        return myAppResponse
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var mDataManager: DataManager? = null
        val TAG_GAME_HOT = "Hot"
        val TAG_GAME_NEW = "New"

        /**
         * The DataManager is created on first access and the same one is returned afterwards,
         * which is what lets the caches persist across screens.
         */
        val instance: DataManager
            get() {
                if (mDataManager == null) {
                    mDataManager = DataManager()
                }
                return mDataManager!!
            }
    }
}
