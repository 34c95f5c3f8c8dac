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
		// Values go through float, so times that differ only past float precision compare as
		// equal.
		Float f1 = (float) o1.sentTime;
		return Float.valueOf(o2.sentTime).compareTo(f1);
	}

}
