// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A document whose primary data is an array of resources;
// the document is that list.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;

public final class ArrayDocument<T extends Resource> extends Document<T> implements List<T> {
    private final List<T> data = new ArrayList<>();

    @Override
    public ObjectDocument<T> asObjectDocument() {
        throw new IllegalStateException("Document holds an array of resources");
    }

    @Override
    public ArrayDocument<T> asArrayDocument() {
        return this;
    }

    @Override
    List<T> primary() {
        return data;
    }

    @Override public int size() { return data.size(); }
    @Override public boolean isEmpty() { return data.isEmpty(); }
    @Override public boolean contains(Object o) { return data.contains(o); }
    @Override public java.util.Iterator<T> iterator() { return data.iterator(); }
    @Override public Object[] toArray() { return data.toArray(); }
    @Override public <A> A[] toArray(A[] a) { return data.toArray(a); }
    @Override public boolean add(T t) { return data.add(t); }
    @Override public boolean remove(Object o) { return data.remove(o); }
    @Override public boolean containsAll(java.util.Collection<?> c) { return data.containsAll(c); }
    @Override public boolean addAll(java.util.Collection<? extends T> c) { return data.addAll(c); }
    @Override public boolean addAll(int i, java.util.Collection<? extends T> c) { return data.addAll(i, c); }
    @Override public boolean removeAll(java.util.Collection<?> c) { return data.removeAll(c); }
    @Override public boolean retainAll(java.util.Collection<?> c) { return data.retainAll(c); }
    @Override public void clear() { data.clear(); }
    @Override public T get(int index) { return data.get(index); }
    @Override public T set(int index, T element) { return data.set(index, element); }
    @Override public void add(int index, T element) { data.add(index, element); }
    @Override public T remove(int index) { return data.remove(index); }
    @Override public int indexOf(Object o) { return data.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return data.lastIndexOf(o); }
    @Override public java.util.ListIterator<T> listIterator() { return data.listIterator(); }
    @Override public java.util.ListIterator<T> listIterator(int i) { return data.listIterator(i); }
    @Override public List<T> subList(int from, int to) { return data.subList(from, to); }
}
