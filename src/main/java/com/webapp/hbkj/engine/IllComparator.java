package com.webapp.hbkj.engine;

import com.webapp.hbkj.bean.diagnos.diagnos.ILL;

import java.util.Comparator;

public class IllComparator implements Comparator{
	private boolean ascending;

	@Override
	public int compare(Object o1, Object o2) {
		ILL o11 = (ILL) o1;
		ILL o12 = (ILL) o2;
		return compareByNumber(o11, o12);
	}

	public IllComparator(boolean ascending) {
		this.ascending = ascending;
	}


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
