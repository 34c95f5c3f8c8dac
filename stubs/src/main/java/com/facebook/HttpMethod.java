// Stand-in for the Facebook SDK's HttpMethod: the methods GraphRequests are made with.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
