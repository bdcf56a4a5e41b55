/*
 * Comparator for SortableItem that orders entries by key, putting key "#" before every other key
 * and "@" after every other key; for example, keys "B", "@", "#", "A" sort as "#", "A", "B", "@".
 */
package com.torletor.messenger.news.youbestmatch.utils;

import com.torletor.messenger.news.youbestmatch.bean.SortableItem;

import java.util.Comparator;

public class NameIndexComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareEntries((SortableItem) object1, (SortableItem) object2);
    }

    public int compareEntries(SortableItem entry1, SortableItem entry2) {
        if (entry1.getKey().equals(entry2.getKey())) {
            return 0;
        }

        if (entry1.getKey().equals("@") || entry2.getKey().equals("#")) {
            return 1;
        }

        if (entry1.getKey().equals("#") || entry2.getKey().equals("@")) {
            return -1;
        }

        // All other keys use case-sensitive String order.
        return entry1.getKey().compareTo(entry2.getKey());
    }
}
