/*
 * Orders items by sortOrder, ascending, so a sort puts lower values first and equal values compare
 * as 0.
 */
package com.ralrozo.an.brainshapes.game;

import android.graphics.Bitmap;

public class SortableItem implements Comparable {
	String userId;
	String displayName;
	Bitmap thumbnail;
	int sortOrder;
	@Override
	public int compareTo(Object another) {
		// The cast means comparing with any object that is not a SortableItem throws
		// ClassCastException.
		SortableItem anotherItem=(SortableItem)another;
		return compareSortOrder(anotherItem);
	}
public int compareSortOrder(SortableItem anotherItem){
	if(sortOrder==anotherItem.sortOrder){
		return 0;
	}
	else if(sortOrder>anotherItem.sortOrder){
		return 1;
	}
	else{
		return -1;
	}
}
}
