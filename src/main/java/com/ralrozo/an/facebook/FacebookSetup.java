/*
 * Prepares FacebookManager for use: it stores the context that every cache and network method
 * reads, loads resources, and creates the Facebook SDK callback manager.
 */
package com.ralrozo.an.facebook;

import android.content.Context;

import com.facebook.CallbackManager;

public class FacebookSetup {
	
	/**
	 * Registers the context, initializes resources and creates the callback manager.
	 * @param context
	 */
	public static void setup(Context context){
		FacebookManager.context = context;
		FacebookManager.initResources(context);
        FacebookManager.callbackManager = CallbackManager.Factory.create();
	}

}
