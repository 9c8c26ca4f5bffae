/*
 * Collection contract extended with stack operations: peek, pop and push at the top, index-based
 * get, add and remove, and getLast.
 */
package dorteLin.dataStructures.stack;

import java.io.Serializable;
import java.util.Collection;

public interface Stack<T> extends Collection<T>, Serializable {

    T peek();
    T pop();
    boolean push(T obj);
    boolean pushAll(Collection<T> collection);
    T get(int index);
    @Override
    boolean add(T obj);
    boolean add(int index, T obj);
    @Override
    int size();
    @Override
    void clear();
    @Override
    boolean remove(Object o);
    boolean remove(int index);
    T getLast();

}
