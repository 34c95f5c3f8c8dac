package com.ralrozo.an.config;

import java.util.HashMap;

/**
 * Holds a single static value that any caller can overwrite.
 */
public class ConfigStore 
{
	
	private static String value;
	
	private static HashMap cache = new HashMap();
	
	// Start of the game's server addresses: "https://" keeps them as written; a stand-in's
	// "http://127.0.0.1:<port>/" sends them to this machine, with the host as the first path segment.
	public static String server = "https://";
	
	
	
	public ConfigStore()
	{
		
	}
	
	public static void setValue(String value)
	{
		ConfigStore.value = value;
	}

}
