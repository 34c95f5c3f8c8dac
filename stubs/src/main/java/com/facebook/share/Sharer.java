// Stand-in for the Facebook SDK's Sharer: only its Result, what a completed share reports.
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
