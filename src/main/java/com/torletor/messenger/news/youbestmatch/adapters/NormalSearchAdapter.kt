/*
 * Shows search results in a RecyclerView and narrows them by title as the user types. The full
 * result set lives in backupList, which initBackupList fills. On each query the Filter scans
 * backupList and passes the matches through updateList to submitList, so backupList itself never
 * changes during filtering. After each publish the listener is told whether the search is valid. A
 * tap on an item toggles that item's select flag before the listener sees it. initBackupList has
 * to run before filtering, or every query yields an empty list.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import com.torletor.messenger.news.youbestmatch.adapters.diffs.NormalSearchDiffCallback
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData
import com.torletor.messenger.news.youbestmatch.bindings.NormalSearchBinding

class NormalSearchAdapter(
    private val sListener: SearchItemListener
) : ListAdapter<NormalSearchData, NormalSearchAdapter.NormalViewHolder>(NormalSearchDiffCallback()),
    Filterable {

    /**
     * This is the source every query is matched against. initBackupList appends to it, so calling
     * it twice with the same list duplicates each entry.
     */
    val backupList: ArrayList<NormalSearchData> = ArrayList()

    val lock: Any = Any()

    /**
     * The clicked view's tag holds the item that bindItem stored there. The select flag is flipped
     * in place, and then the item is handed on, so the listener sees the new state.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener {
        val normalSearchData = it.tag as? NormalSearchData
        normalSearchData?.select?.set(!normalSearchData?.select?.get()!!)
        sListener.onItemClicked(normalSearchData)
    }

    private val searchFilter = object : Filter() {
        // Matching is a case-insensitive substring test on title. For example, the query "ne"
        // keeps a title "News" and drops "Sport".
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            var results = FilterResults()
            val constraint = charSequence.toString()
            val filteredList = ArrayList<NormalSearchData>()

            // An empty query publishes all search results
            if (constraint.isNotEmpty()) {
                for (normalSearchData in backupList) {
                    if (normalSearchData.title.toLowerCase().contains(constraint.toLowerCase())) {
                        filteredList.add(normalSearchData)
                    }
                }
            } else {
                filteredList.addAll(backupList)
            }

            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(charSequence: CharSequence, results: FilterResults) {
            val filteredList: ArrayList<NormalSearchData> = results.values as ArrayList<NormalSearchData>
            updateList(filteredList)
            // A non-empty query with no matches reports invalid. An empty query reports valid even
            // when backupList is empty.
            if (filteredList.size > 0 || charSequence.toString().isEmpty()) setSearchValid(true)
            else setSearchValid(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) = bindItem(holder, position)

    fun initBackupList(list: List<NormalSearchData>) {
        backupList.addAll(list)
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val binding = NormalSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NormalViewHolder(binding)
    }

    private fun bindItem(holder: NormalViewHolder, position: Int) {
        val normalSearchData = getItem(position)
        // The tag is the only link from a clicked view back to its data, which itemClickListener
        // reads.
        holder.itemView.tag = normalSearchData
        holder.bind(itemClickListener, normalSearchData)
    }

    class NormalViewHolder(private val binding: NormalSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: View.OnClickListener, data: NormalSearchData) {
            binding.searchData = data
            binding.clickListener = listener
            binding.executePendingBindings()
        }
    }

    override fun getFilter(): Filter = searchFilter

    /**
     * Both updateList and setSearchValid hold lock, so a list submission and a validity callback
     * never run at the same time.
     */
    private fun updateList(list: List<NormalSearchData>) = synchronized(lock) { submitList(list) }

    private fun setSearchValid(valid: Boolean) = synchronized(lock) { sListener.onSearchValid(valid) }

    interface SearchItemListener {
        fun onSearchValid(valid: Boolean)
        fun onItemClicked(data: NormalSearchData?)
    }
}
