/*
 * Builds the list of installed apps for normal search and publishes it through mNormalSearchDatas.
 * fetchDatasFromServer first asks the server for app package names and stores them in mNetList,
 * then fetchDatas scans installed packages on a background thread. It drops apps recorded as
 * deleted and posts the result on the UI thread. If the server call fails, fetchDatas still runs
 * with whatever mNetList already holds.
 */
package com.torletor.messenger.news.youbestmatch.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import android.content.pm.ApplicationInfo
import android.databinding.ObservableField
import com.daltedex.business.bbase
import com.torletor.messenger.news.youbestmatch.bean.MyAppResponse
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData
import com.torletor.messenger.news.youbestmatch.e.DataCallBack
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.utils.DataManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class NormalSearchViewModel: ViewModel() {
    val mNormalSearchDatas =  MediatorLiveData<List<NormalSearchData>>()
    val mDataList = ArrayList<NormalSearchData>()
    /**
     * Package names from the server; only system apps named here pass the filter in fetchDatas.
     */
    val mNetList = ArrayList<String>()

    fun getDatas(): MediatorLiveData<List<NormalSearchData>> {
        return mNormalSearchDatas
    }

    fun fetchDatas() = doAsync {

        val dao = AppDatabase.getInstance().getDeleteAppDataDao()
        val packageManager = bbase.app().packageManager
       val pckList = packageManager.getInstalledPackages(0)
        // each fetch builds a new list, so the one the screen holds is not changed here
        val dataList = ArrayList<NormalSearchData>()
        val filterList =pckList.filter {
            // A system app is kept only if the server listed it; a non-system app is kept unless
            // it is this app itself.
            if((it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM)>0){
                mNetList.contains(it.packageName)
            }else{
                it.packageName != bbase.app().packageName
            }
        }
            for(it in filterList){
            //去除已经删除的app
            val deletedData = dao.getDeleteAppDbDataByPckName(it.packageName)
            // A null lookup means the app was never marked deleted; each kept entry starts with
            // its selected flag false.
            if(deletedData == null){
                dataList.add(NormalSearchData(it.applicationInfo.loadIcon(packageManager),
                        it.applicationInfo.loadLabel(packageManager).toString(),
                        it.packageName,
                        ObservableField(false)))
            }

        }
        // The LiveData value is set inside uiThread because setting LiveData.value requires the
        // main thread.
        uiThread {
            mNormalSearchDatas.value = dataList
        }

    }

    fun fetchDatasFromServer(){
        DataManager.instance.loadMyAppData(object :DataCallBack<MyAppResponse>{
            override fun onSuccess(data: MyAppResponse) {
                initDatas(data)
            }

            override fun onFail(error: String) {
                fetchDatas()
            }

        })
    }
    /**
     * Names are appended before fetchDatas so the background filter already sees them.
     */
    fun initDatas(response: MyAppResponse){
        response.myApps.forEach {
            mNetList.add(it.packageName)
        }
        fetchDatas()
    }
}
