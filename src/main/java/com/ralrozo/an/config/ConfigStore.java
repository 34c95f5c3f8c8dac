package com.ralrozo.an.config;

import java.util.HashMap;

/**
 * Holds a single static value that any caller can overwrite.
 */
public class ConfigStore 
{
	
	private static String value;
	
	private static HashMap cache = new HashMap();
	
	
	
	public ConfigStore()
	{
		
	}
	
	public static void setValue(String value)
	{
		ConfigStore.value = value;
	}

}
