/*
 * Orders files newest first by last-modified time, so sorting a File array puts the most recently
 * changed files at the front.
 */
package com.tencent.qqlivebroadcast.log;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByModified((File) o1, (File) o2);
	}


	public int compareByModified(File fileOne, File fileTwo) {
		if (fileOne.lastModified() - fileTwo.lastModified() > 0)
			return -1;
		else if (fileOne.lastModified() - fileTwo.lastModified() < 0)
			return 1;
		else
			return 0;

	}
}
