/*
 * Friend entry for request selection; it equals another RequestInfo with the same userId, ignoring
 * case, and otherwise falls back to identity.
 */
package com.ralrozo.an.facebook;

public class RequestInfo {
	
	public String userId;
	public String displayName;
	public long score;
	public long expiryTime;
	public String completedLevels;
	public int kind;
	public boolean selected;
	
	public boolean equals(Object obj) {
		RequestInfo requestInfo = (RequestInfo)obj;
		
		if(this.userId.equalsIgnoreCase(requestInfo.userId)) {
			return true;
		}
		
		return super.equals(obj);
		
	}

}
