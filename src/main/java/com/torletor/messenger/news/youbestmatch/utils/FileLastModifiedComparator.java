/*
 * Sorts File objects newest first: compare casts both arguments to File, and compareByLastModified
 * swaps them in Long.compare, so a later modification time sorts earlier.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import java.io.File;
import java.util.Comparator;

public class FileLastModifiedComparator implements Comparator {

    @Override
    public int compare(final Object object1, final Object object2) {
        return compareByLastModified((File) object1, (File) object2);
    }

    public int compareByLastModified(final File file1, final File file2) {
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
