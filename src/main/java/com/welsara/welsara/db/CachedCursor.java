/*
 * Wraps a database cursor and keeps the objects a subclass builds from its rows, keyed by
 * position, so repeated reads and iteration reuse them.
 */
package com.welsara.welsara.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.HashMap;
import java.util.Iterator;

public abstract class CachedCursor<T> extends CursorWrapper implements Iterable<T> {
	
	private HashMap<Integer, T> cache;

	public CachedCursor(Cursor cursor) {
		super(cursor);
		
		cache = new HashMap<Integer, T>(cursor.getCount());
	}
	
	private void put(int position, T item) {
		cache.put(position, item);
	}
	
	/**
	 * Synchronized so two threads cannot load the same position at once or update the HashMap
	 * together.
	 */
	public final synchronized T getItem(int position) {
		T obj = cache.get(position);
		
		// A null result is not stored, so loadItem runs again on the next call for that position.
		if (obj == null) {
			obj = loadItem(position);
			put(position, obj);
		}
		
		return obj;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Iterator<T> iterator() {
		// CursorIterator yields Objects, but each one comes from getItem, so the unchecked cast
		// holds.
		Iterator<?> iterator = new CursorIterator(this);
		
		return (Iterator<T>) iterator;
	}
	
	protected abstract T loadItem(int position);
}
