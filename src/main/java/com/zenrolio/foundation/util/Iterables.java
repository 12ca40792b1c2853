/*
 * Static helpers for raw Iterables. Most operations are eager: they walk the input and return a
 * new ArrayList or LinkedList, so later changes to the source are not seen. filter alone returns a
 * lazy view: its FilteredIterator looks one match ahead, so the predicate runs when iteration
 * starts and again on each next call.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.functions.Predicate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Iterables {
    /**
     * Reads at most one element, so it stays cheap on long or lazy sequences.
     */
    public static boolean any(Iterable sequence) {
        Iterator iterator = sequence.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            return true;
        }

        return false;
    }

    /**
     * Walks the sequence twice, once through count to size the array and once to fill it, so both
     * passes must yield the same elements. elementType must be a reference type, or the Object[]
     * cast fails.
     */
    public static Object[] toArray(Class elementType, Iterable sequence) {
        @SuppressWarnings({"unchecked"})
        Object[] array = (Object[]) Array.newInstance(elementType, count(sequence));
        int i = 0;

        for (Object element : sequence) {
            array[i++] = element;
        }

        return array;
    }

    public static ArrayList toArrayList(Iterable sequence) {
        ArrayList arrayList = new ArrayList();

        for (Object element : sequence) {
            arrayList.add(element);
        }

        return arrayList;
    }

    /**
     * Inserting each element at index 0 builds the reverse order; for example, 1,2,3 becomes
     * 3,2,1.
     */
    public static Collection reversed(Iterable sequence) {
        LinkedList linkedList = new LinkedList();

        for (Object element : sequence) {
            linkedList.add(0, element);
        }

        return linkedList;
    }

    public static Object firstOrNull(Iterable sequence) {
        Iterator iterator = sequence.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Copies every element whose position is at least amountToSkip. Zero or a negative amount
     * skips nothing, and skipping past the end gives an empty list.
     */
    public static Iterable skip(Iterable sequence, int amountToSkip) {
        LinkedList linkedList = new LinkedList();
        int count = 0;

        for (Object element : sequence) {
            if (count >= amountToSkip) {
                linkedList.add(element);
            }

            count++;
        }

        return linkedList;
    }

    public static int count(Iterable sequence) {
        int count = 0;

        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            count++;
            it.next();
        }

        return count;
    }

    /**
     * key runs on both sides of every comparison and is not cached, so it can run many times per
     * element. Collections.sort is stable, so elements with equal keys keep their input order.
     */
    public static Iterable sortedBy(Iterable sequence, final Function key, final Comparator comparator) {
        ArrayList arrayList = toArrayList(sequence);
        Collections.sort(arrayList, new Comparator() {
            @Override
            @SuppressWarnings({"unchecked"})
            public int compare(Object object1, Object object2) {
                Object comparable1 = key.apply(object1);
                Object comparable2 = key.apply(object2);
                return comparator.compare(comparable1, comparable2);
            }
        });
        return arrayList;
    }

    /**
     * Stops reading the source once amountToTake elements have been copied; zero or a negative
     * amount gives an empty list.
     */
    public static Iterable take(Iterable sequence, int amountToTake) {
        LinkedList linkedList = new LinkedList();
        int count = 0;

        for (Object element : sequence) {
            if (count >= amountToTake) {
                break;
            }

            linkedList.add(element);
            count++;
        }

        return linkedList;
    }

    /**
     * Both inputs are copied now, so the result is a snapshot that does not follow later changes.
     */
    public static Iterable concat(Iterable sequence1, Iterable sequence2) {
        LinkedList linkedList = new LinkedList();

        for (Object element : sequence1) {
            linkedList.add(element);
        }

        for (Object element : sequence2) {
            linkedList.add(element);
        }

        return linkedList;
    }

    public static List map(Iterable sequence, Function body) {
        ArrayList arrayList = new ArrayList();

        for (Object element : sequence) {
            arrayList.add(body.apply(element));
        }

        return arrayList;
    }

    public static Iterable filter(Iterable sequence, Predicate predicate) {
        return new FilteredIterable(sequence, predicate);
    }

    /**
     * Linear scan. A negative index or one past the end returns null, which cannot be told apart
     * from a stored null.
     */
    public static Object elementAt(Iterable sequence, int index) {

        int count = 0;

        for (Object element : sequence) {
            if (count == index) {
                return element;
            }

            count++;
        }

        return null;
    }

    /**
     * Lazy view: each iterator() call starts a new FilteredIterator over a fresh source iterator,
     * so the predicate runs again on every pass.
     */
    private static class FilteredIterable implements Iterable {
        private final Iterable source;
        private final Predicate predicate;

        public FilteredIterable(Iterable source, Predicate predicate) {
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public Iterator iterator() {
            Iterator iterator = source.iterator();
            return new FilteredIterator(iterator, predicate);
        }
    }

    /**
     * Keeps one matching element buffered in current, and hasPending says whether that buffer is
     * filled. The constructor fills it first, so hasNext only reads a field.
     */
    private static class FilteredIterator implements Iterator {
        private final Iterator source;
        private final Predicate predicate;

        public boolean hasPending;
        public Object current;

        public FilteredIterator(Iterator source, Predicate predicate) {
            this.source = source;
            this.predicate = predicate;
            advance();
        }

        // Moves to the next matching element and returns the previously pending one.
        private Object advance() {
            Object oldCurrent = current;
            boolean match = false;

            // This local shadows the field, so only a matching element is written back through
            // this.current.
            Object current = null;
            while (source.hasNext() && !match) {
                current = source.next();
                match = predicate.test(current);
            }

            hasPending = match;
            // Example: for the source 1,2,3 with an even test, construction buffers 2. next then
            // returns 2, scans 3, finds no match and sets hasPending to false.
            this.current = !match ? null : current;
            return oldCurrent;
        }

        @Override
        public boolean hasNext() {
            return hasPending;
        }

        @Override
        public Object next() {
            // With nothing pending, this returns null.
            return advance();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
