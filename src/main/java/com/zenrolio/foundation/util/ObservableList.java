/*
 * List wrapper over an internal ArrayList. add and clear raise a change event through its
 * ChangeNotifier, named "add", carrying the old and new sizes. Reads pass straight to the backing
 * list. addAll, remove, removeAll, retainAll and subList throw UnsupportedOperationException, and
 * set replaces an element without any event.
 */
package com.zenrolio.foundation.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ObservableList implements List {
    private final ChangeNotifier notifier = new ChangeNotifier(this);
    private final List items = new ArrayList();

    public ObservableList() {
    }

    /**
     * The initial items are copied in without raising any event.
     */
    public ObservableList(Collection collection) {
        this();
        items.addAll(collection);
    }

    public ObservableList(Iterable iterable) {
        this();
        for (Object item : iterable) {
            items.add(item);
        }
    }

    /**
     * The sizes before and after go out as the event values; for example, adding to 3 items
     * reports 3 then 4. An out-of-range index throws from the ArrayList before any event is
     * raised.
     */
    @Override
    public void add(int index, Object object) {
        int oldCount = items.size();
        items.add(index, object);
        int newCount = items.size();
        notifier.raiseChanged("add", oldCount, newCount);
    }

    @Override
    public boolean add(Object object) {
        int oldCount = items.size();
        // ArrayList.add always returns true, so result is true here.
        boolean result = items.add(object);
        int newCount = items.size();
        notifier.raiseChanged("add", oldCount, newCount);
        return result;
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException("addAll not supported.");
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("addAll not supported.");
    }

    @Override
    public void clear() {
        // Reports under the same "add" name with the old size and 0, and still fires when the list
        // was already empty (0 to 0).
        int oldCount = items.size();
        items.clear();
        int newCount = items.size();
        notifier.raiseChanged("add", oldCount, newCount);
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return items.containsAll(collection);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Iterators come from the backing list, so changes made through them, such as a ListIterator's
     * remove, set or add, raise no event.
     */
    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator listIterator(int index) {
        return items.listIterator(index);
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException("remove not supported.");
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException("remove not supported.");
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("removeAll not supported.");
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("retainAll not supported.");
    }

    /**
     * Replaces the element in place without raising an event and returns the old element.
     */
    @Override
    public Object set(int index, Object object) {
        return items.set(index, object);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("subList not supported.");
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        return items.toArray(array);
    }
}
