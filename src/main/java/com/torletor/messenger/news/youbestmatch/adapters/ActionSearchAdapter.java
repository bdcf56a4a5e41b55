/*
 * Backs the search page's result list with two lists. allItems is a copy taken at construction and
 * is the only list the filter reads. filteredItems is what the rows show, and each filter pass
 * replaces it. A pass starts through getFilter with the query text; its result is published on the
 * main thread, all rows are rebound, and stateListener hears whether any entry remains. A row tap
 * hands the shown entry to the ItemClickListener.
 */
package com.torletor.messenger.news.youbestmatch.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData;
import com.torletor.messenger.news.youbestmatch.interfacess.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists NormalSearchData entries and filters them by a substring of their title. The listener reports
 * whether the filtered list is empty.
 */
public class ActionSearchAdapter extends RecyclerView.Adapter<ActionSearchAdapter.ResultViewHolder> implements Filterable {
    /**
     * Used only to inflate rows.
     */
    private Context context;
    private List<NormalSearchData> filteredItems;
    private List<NormalSearchData> allItems = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Optional, like itemClickListener; both are null-checked before each call.
     */
    private SearchListener stateListener;

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView icon;
        private TextView nameText;
        private FrameLayout itemContainer;

        public ResultViewHolder(View itemView) {
            super(itemView);
            icon = (RoundedImageView) itemView.findViewById(R.id.pro);
            nameText = (TextView) itemView.findViewById(R.id.pro_name);
            itemContainer = (FrameLayout) itemView.findViewById(R.id.item_action);
        }
    }

    public interface SearchListener {
        /**
         * hasItems is false when a filter pass produced no entries.
         */
        void searchData(boolean hasItems);
    }

    public ActionSearchAdapter(Context mContext, List<NormalSearchData> list, ItemClickListener itemClickListener, SearchListener stateListener) {
        context = mContext;
        // filteredItems shares the caller's list until the first filter replaces it. allItems is a
        // separate copy taken here and is the only filter source.
        filteredItems = list;
        allItems.addAll(list);
        this.itemClickListener = itemClickListener;
        this.stateListener = stateListener;
    }

    @Override
    @NonNull
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_action_search, parent, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // Title and icon come from filteredItems, so each row shows the entry at its position in
        // the current filtered list.
        holder.nameText.setText(filteredItems.get(position).getTitle());
        holder.icon.setImageDrawable(filteredItems.get(position).getIcon());
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // This uses the position captured at bind time. Every filter pass calls
                    // notifyDataSetChanged, so rows are rebound.
                    itemClickListener.onItemClicked(filteredItems.get(position));
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. It holds no state, and every pass starts from
        // allItems rather than from the previous result, so narrowing and widening the query
        // behave alike.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<NormalSearchData> filteredList = new ArrayList();
                // An empty query restores every entry. Otherwise matching is a case-sensitive
                // substring test.
                if (charString.isEmpty()) {
                    filteredList.addAll(allItems);
                } else {
                    for (NormalSearchData data : allItems) {
                        // Example: the query "Ma" keeps "Maps" but not "Gmail", whose "ma" is
                        // lower case.
                        if (data.getTitle().contains(charString)) {
                            filteredList.add(data);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                // count mirrors the list size, but publishResults reads only values.
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering on a worker thread and this method on the main
                // thread. filteredItems is only swapped here.
                filteredItems = (List) filterResults.values;
                notifyDataSetChanged();
                // The listener hears after every pass, not only when emptiness changes.
                if (filteredItems.size() <= 0 && stateListener != null) {
                    stateListener.searchData(false);
                } else if (stateListener != null) {
                    stateListener.searchData(true);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the visible row count follows each filter pass.
        return filteredItems.size();
    }
}
