// Stand-in for the Facebook SDK's ShareOpenGraphObject: the properties of an Open Graph object.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public class ShareOpenGraphObject {
	private final Map<String, String> properties = new HashMap<String, String>();

	public static class Builder {
		private final ShareOpenGraphObject object = new ShareOpenGraphObject();

		public Builder putString(String key, String value) {
			object.properties.put(key, value);
			return this;
		}

		public ShareOpenGraphObject build() {
			return object;
		}
	}
}
