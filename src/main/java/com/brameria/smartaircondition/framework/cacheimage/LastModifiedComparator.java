/*
 * Orders File objects by last-modified time, oldest first; files with equal times compare as 0.
 */
package com.brameria.smartaircondition.framework.cacheimage;

import java.io.File;
import java.util.Comparator;

/**
 * @category 排序
 * 
 */
final class LastModifiedComparator implements Comparator {
	final DiskCache diskCache;

	private LastModifiedComparator(DiskCache diskCache) {
		this.diskCache = diskCache;
	}

	/**
	 * The byte argument is not used; this constructor only delegates to the private one.
	 */
	LastModifiedComparator(DiskCache diskCache, byte modifiedComparator) {
		this(diskCache);
	}

	@Override
	public final int compare(Object first, Object second) {
		first = (File) first;
		second = (File) second;
		return ((File) first).lastModified() > ((File) second).lastModified() ? 1
				: ((File) first).lastModified() == ((File) second)
						.lastModified() ? 0 : -1;
	}
}
