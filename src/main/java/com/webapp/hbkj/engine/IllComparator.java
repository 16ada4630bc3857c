/*
 * Orders ILL objects by their int number field, smallest first when ascending is true and largest
 * first otherwise. Equal numbers compare as 0, so a stable sort keeps their existing order.
 */
package com.webapp.hbkj.engine;

import com.webapp.hbkj.bean.diagnos.diagnos.ILL;

import java.util.Comparator;

public class IllComparator implements Comparator<ILL>{
	private boolean ascending;

	@Override
	public int compare(ILL o1, ILL o2) {
		return compareByNumber(o1, o2);
	}

	public IllComparator(boolean ascending) {
		this.ascending = ascending;
	}


	/**
	 * Example: numbers 3 and 5 give -1 when ascending and 1 when descending.
	 */
	public int compareByNumber(ILL o1, ILL o2) {
		int value = 0;
		if ( o1 .number>o2.number ) {
			if (ascending)				
				value = 1;
			else
				value = -1;

		} else if ( o1.number<o2.number ) {
			if (ascending)
				value = -1;
			else
				value = 1;
		}
		return value;
	}
}
