/*
 * Walks a CachedCursor's positions from 0 to the row count taken at construction. Each row is
 * fetched through getItem, so iteration fills the owner's cache.
 */
package com.welsara.welsara.db;

import java.util.Iterator;
import java.util.NoSuchElementException;

class CursorIterator implements Iterator<Object> {
	
	final CachedCursor owner;
	private int position;
	private int count;
	
	CursorIterator(CachedCursor owner) {
		this.owner = owner;
		position = 0;
		// The count is read once, so hasNext compares against the size at creation.
		count = owner.getCount();
	}
	
	@Override
	public boolean hasNext() {
		return position < count;
	}

	@Override
	public Object next() {
		if(hasNext()) {
			return owner.getItem(position++);
		} else {		
			throw new NoSuchElementException("No more elements in CursorWrapper");
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException(
						"Operation remove not supported, CursorWrapper is read-only");
	}
}
