package com.ralrozo.an.facebook;

import java.util.Comparator;

/**
 * Orders RequestInfo by score, highest first.
 */
public class RequestInfoComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		
		return compareByScore((RequestInfo)arg0, (RequestInfo)arg1);
	}

	public int compareByScore(RequestInfo o1, final RequestInfo o2) {
		// Values are compared as double, which holds every long score up to 2^53 exactly.
		return Double.compare(o2.score, o1.score);
	}

}
