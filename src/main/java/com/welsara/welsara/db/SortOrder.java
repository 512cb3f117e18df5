package com.welsara.welsara.db;

/**
 * This enum describes sort order strings.
 * 
 * 
 */
public enum SortOrder {
	/**
	 * Sort is ascending order.
	 */
	ORDER_ASC,
	
	/**
	 * Sort is descending order.
	 */
	ORDER_DESC,
	
	/**
	 * Sort is off.
	 */
	ORDER_OFF
}
