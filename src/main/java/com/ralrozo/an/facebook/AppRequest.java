/*
 * Holds one received app request, parsed from its Graph fields and its '~'-separated data string.
 */
package com.ralrozo.an.facebook;

public class AppRequest {
	
	public String senderId;
	public String senderName;

	
	public String requestId;
	public String message;
	
	protected String itemName;
	protected int count;
	
	public int type;
	public boolean selected;
	
}
