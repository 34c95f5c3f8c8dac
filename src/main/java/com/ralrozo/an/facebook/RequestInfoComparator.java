package com.ralrozo.an.facebook;

import java.util.Comparator;

/**
 * Orders RequestInfo by sentTime, newest first.
 */
public class RequestInfoComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		
		return compareBySentTime((RequestInfo)arg0, (RequestInfo)arg1);
	}

	public int compareBySentTime(RequestInfo o1, final RequestInfo o2) {
		// Values are compared as double, which holds millisecond times exactly.
		return Double.compare(o2.sentTime, o1.sentTime);
	}

}
