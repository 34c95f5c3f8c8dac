/*
 * Static map from body id to BodyInfo. register stores an entry, and a repeated id replaces the
 * old one; lookup reads it back.
 */
package com.ralrozo.an.brainshapes.game;

import java.util.HashMap;

public class BodyRegistry {
	public static HashMap<Integer,BodyInfo> shapes = new HashMap<Integer, BodyInfo>();
	
	static public void register(Integer id,BodyInfo body)
	{
		shapes.put(id, body);
	}
	
	static public BodyInfo lookup(Integer id)
	{
		return (shapes.get(id));
	}
}
