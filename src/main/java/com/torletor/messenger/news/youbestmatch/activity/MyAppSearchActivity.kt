/*
 * Lets the user pick installed apps and add them to the My apps table. The view model's list feeds
 * NormalSearchAdapter, whose backupList is the one source for the picked strip, the search page
 * and the save; each entry's select flag holds its pick. Saving runs on a background thread, then
 * sets the result and finishes on the main thread. The search field is not focusable, so a tap
 * opens the search page over the content instead of starting typing.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.NormalSearchAdapter
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData
import com.torletor.messenger.news.youbestmatch.bindings.FragmentSearchNormalBinding
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData
import com.torletor.messenger.news.youbestmatch.fragment.SearchActionFragment
import com.torletor.messenger.news.youbestmatch.interfacess.IMyAppSearchListener
import com.torletor.messenger.news.youbestmatch.utils.DensityUtils
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.messenger.news.youbestmatch.viewmodel.NormalSearchViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Add apps (started for a result by ActivityLauncher.startMyAppSearchActivity): the installed apps
 * to pick from, with the picked ones in the strip above; the search field opens
 * SearchActionFragment. Done, or a search result, adds the picked apps to My apps and returns
 * SEARCH_APP_ACT_RESULT_CODE; back leaves without change.
 */
class MyAppSearchActivity : AppCompatActivity(), IMyAppSearchListener, NormalSearchAdapter.SearchItemListener {

    private lateinit var binding: FragmentSearchNormalBinding
    /**
     * Built when the activity is constructed, with the activity as its item listener, so it
     * already exists when onCreate attaches it to the recycler.
     */
    private val adapter = NormalSearchAdapter(this)
    /**
     * The search page currently added. showActionSearch replaces it, while onBackClicked only
     * hides it and leaves it attached.
     */
    private var actionFragment: SearchActionFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_search_normal)
        binding.normalRecycler.layoutManager = LinearLayoutManager(this)
        binding.normalRecycler.adapter = adapter
        binding.backButton.setOnClickListener { finish() }
        binding.doneButton.setOnClickListener { addSelectedApps() }
        binding.searchInput.isFocusable = false
        binding.searchInput.setOnClickListener { showActionSearch() }
        val viewModel = ViewModelProviders.of(this).get(NormalSearchViewModel::class.java)
        viewModel.getDatas().observe(this, Observer {
            // initBackupList runs before submitList, so backupList holds the same entries that are
            // shown.
            adapter.initBackupList(it!!)
            adapter.submitList(it)
        })
        // The view model outlives a recreated screen: its list is shown again, not fetched twice.
        if (viewModel.getDatas().value == null) viewModel.fetchDatasFromServer()
    }

    /** The search page over this one, made anew with the apps not picked yet; none before the list is there. */
    private fun showActionSearch() {
        if (adapter.backupList.isEmpty()) return
        val transaction = supportFragmentManager.beginTransaction()
        // Removing the old page in the same transaction that adds the new one keeps a single
        // search page over the content.
        actionFragment?.let { transaction.remove(it) }
        actionFragment = SearchActionFragment.getInstance(this)
        transaction.add(android.R.id.content, actionFragment!!).commit()
    }

    /** Each picked app not yet in My apps gets its row (no opens yet), off the main thread. */
    private fun addSelectedApps() {
        // Picks are read on the main thread before the background block starts, so picks changed
        // after Done do not alter this save.
        val selected = adapter.backupList.filter { it.select.get() == true }
        doAsync {
            val dao = AppDatabase.getInstance().getMyAppDbDataDao()
            for (app in selected) {
                // A package already stored keeps its row, count and time unchanged. A new package
                // gets 0 for both the last-open time and the open count, the two fields
                // ItemClickListener later fills.
                if (dao.getMyAppDbDataByPckName(app.packageName) == null) {
                    dao.insertMyAppDbData(MyAppDbData(0L, 0, app.title, app.packageName))
                }
            }
            uiThread {
                // The result is set and the activity finished only after every insert has run, so
                // the caller sees all the new rows.
                it.setResult(ResultCodes.SEARCH_APP_ACT_RESULT_CODE)
                it.finish()
            }
        }
    }

    override fun setSearchEnabled(enabled: Boolean) {
        // The view may be absent from this layout; findViewById then returns null and the ?.
        // leaves nothing changed.
        findViewById<View>(R.id.search_empty)?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onSearchResult(data: NormalSearchData) {
        // Marking the found app as picked lets addSelectedApps save it together with any apps
        // already picked in the list.
        data.select.set(true)
        addSelectedApps()
    }

    override fun onBackClicked() {
        actionFragment?.let { supportFragmentManager.beginTransaction().hide(it).commit() }
    }

    /**
     * A valid query hides the search_empty view, and an invalid one shows it.
     */
    override fun onSearchValid(valid: Boolean) = setSearchEnabled(!valid)

    /** A row's pick changed: the strip shows the icons of the picked apps. */
    override fun onItemClicked(data: NormalSearchData?) {
        val strip = binding.contentLayout
        // The strip is rebuilt from the whole picked set on every change; the data argument is not
        // used.
        strip.removeAllViews()
        val size = DensityUtils.dpToPx(36f)
        for (app in adapter.backupList.filter { it.select.get() == true }) {
            val icon = ImageView(this)
            icon.setImageDrawable(app.icon)
            strip.addView(icon, LinearLayout.LayoutParams(size, size))
        }
    }
}
