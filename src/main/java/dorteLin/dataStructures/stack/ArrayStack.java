/*
 * Keeps the stack in a window of an Object array, with the bottom element at start and the top at
 * end-1, so stack index 0 maps to end-1. push adds at index 0, which lands in the append branch
 * and grows end upward. add(obj) with a non-empty stack writes below start into the front padding.
 * Either side grows by copying into a larger array. get, indexOf, retainAll and the iterator all
 * walk from the top (index 0) downward through effectiveIndex or get.
 */
package dorteLin.dataStructures.stack;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A class that has all Collection attributes but adds a push() method.
 * This calls to add an element to index 0, which will also push previous elements to the right.
 * It's index structure is essentially reversed, with the last element having index 0, etc.
 */
public class ArrayStack<T> implements Stack<T>{

    /**
     * Free slots left below the bottom element: clear resets start to this value, and each growth
     * adds at least PADDING_SIZE+1 slots.
     */
    private static final int PADDING_SIZE = 2;
    /**
     * Fraction of the current array length added when the array grows, e.g. 0.25 of 12 slots gives
     * 3.
     */
    private static final float PADDING_FACTOR = 0.25F;

    //backing storage; the top of the stack is at end-1
    private transient Object[] array;

    //capacity the stack was created with
    private int initialSize;
    /**
     * Live elements fill array[start..end-1]; size() is end-start, and start == end means empty.
     */
    private int start;
    private int end;

    /**
     * Default size 8 gives capacity 8 + max(2*2, 4) = 12, with start at max(2, 2) = 2.
     */
    public ArrayStack(){this(8);}

    /**
     * Reserves room on both sides, e.g. size 20 gives capacity 20 + max(5*2, 4) = 30 and start =
     * max(5, 2) = 5.
     */
    public ArrayStack(int size){
        this(size + Math.max((int)(size * PADDING_FACTOR) * PADDING_SIZE, PADDING_SIZE * 2), Math.max((int)(size * PADDING_FACTOR), PADDING_SIZE));
    }

    /**
     * Clamps capacity to at least 1 and start to at most capacity-1, so start is a valid slot for
     * an empty window.
     */
    @SuppressWarnings("unchecked")
    public ArrayStack(int capacity, int start){
        //capacity at least 1
        capacity = Math.max(capacity, 1);

        //make sure start index is valid
        start = Math.min(start, capacity-1);

        this.array = new Object[capacity];
        this.initialSize = this.array.length;
        this.start = start;
        this.end = start;
    }

    @Override
    public T peek(){
        // Returns null for an empty stack, which cannot be told apart from a stored null.
        if(!isEmpty())
            return (T) array[end-1];
        return null;
    }

    @Override
    public T pop(){
        if(!isEmpty()) {
            // The top is read before remove(0) clears or drops its slot.
            T t = (T) array[end - 1];
            remove(0);
            return t;
        }
        return null;
    }

    @Override
    public boolean push(T obj){
        // Index 0 maps to end-1, so the append branch runs and obj becomes the new top; on an
        // empty stack the front branch is skipped because index is 0.
        return add(0, obj);
    }

    @Override
    public boolean pushAll(Collection<T> collection) {
        boolean allPushed = true;
        for(T t : collection){
            if(!push(t)) allPushed = false;
        }
        return allPushed;
    }

    @Override
    public T get(int index){
        if(!range(index)) return null;
        // Index 0 is the top at end-1; index size()-1 is the bottom at start.
        return (T)array[end-1-index];
    }

    @Override
    public boolean add(T obj) {
        // On a non-empty stack, index size() takes the front branch, so obj becomes the bottom,
        // the last index.
        return add(size(), obj);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean add(int index, T obj) {
        int ind = effectiveIndex(index);

        //Insert to Front Of Stack block
        if(index>=size() && index!=0){

            // With no free slot below start, the contents are copied right by pad slots, e.g.
            // length 12 gives pad max(3, 3) = 3, and start and end move by the same amount.
            if(start <= 0){
                int pad = Math.max((int)(array.length * PADDING_FACTOR), PADDING_SIZE+1);
                Object[] a = new Object[array.length + pad];

                //shift content to allow for pad amount on front
                System.arraycopy(array, 0, a, pad, array.length);
                array = a;
                start+=pad;
                end+=pad;
                System.out.println("a");
            }

            array[start-1] = obj;
            start--;
        }

        //Insert between two elements block
        else if(ind<end-1) {
            if(end >= array.length) {
                int pad = Math.max((int)(array.length * PADDING_FACTOR), PADDING_SIZE+1);
                Object[] a = new Object[array.length + pad];
                System.arraycopy(array, 0, a, 0, array.length);
                array = a;
            }

            //shift the elements above the index up, so obj lands at the index
            for(int i = end-1; i > ind; i--){
                array[i+1] = array[i];
            }
            array[ind+1] = obj;
            end++;
        }

        //Append to end of stack block
        else{

            // Grows only at the back, so start and end keep their values.
            if(end >= array.length) {
                int pad = Math.max((int)(array.length * PADDING_FACTOR), PADDING_SIZE+1);
                Object[] a = new Object[array.length + pad];
                System.arraycopy(array, 0, a, 0, array.length);
                array = a;
            }

            array[end] = obj;
            end++;
        }

        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection){
        return addAll(size(), collection);
    }

    public boolean addAll(int index, Collection<? extends T> collection) {
        int ind = effectiveIndex(index);
        final int len = collection.size();

        //Insert to Front Of Stack block
        if(index>=size() && index!=0){

            // Growth happens when fewer than len+1 slots lie below start, so the loop below never
            // writes before index 0.
            if(start <= len){
                int pad = Math.max((int)(array.length * PADDING_FACTOR), PADDING_SIZE+len);
                Object[] a = new Object[array.length + pad];

                //shift content to allow for pad amount on front
                System.arraycopy(array, 0, a, pad, array.length);
                array = a;
                start+=pad;
                end+=pad;
            }

            // Filling downward from start-1 makes the collection's last element the new bottom.
            for(T t : collection) {
                array[start - 1] = t;
                start--;
            }
            return true;
        }

        //Append to end of stack block
        else if(ind>=end-1){
            // Writing from the highest new slot downward makes the collection's first element the
            // new top, index 0.
            int i = len+end-1;

            if(end + len >= array.length) {
                int pad = Math.max((int)(array.length * PADDING_FACTOR), PADDING_SIZE+len);
                Object[] a = new Object[array.length + pad];
                System.arraycopy(array, 0, a, 0, array.length);
                array = a;
            }

            for(T t : collection) {
                array[i] = t;
                i--;
            }
            end+=len;
        }

        //Insert between two elements block
        else {
            if(end + len > array.length) {
                int pad = Math.max((int)(array.length * PADDING_FACTOR), PADDING_SIZE+len);
                Object[] a = new Object[array.length + pad];
                System.arraycopy(array, 0, a, 0, array.length);
                array = a;
            }

            for(int i = end-1; i > ind; i--)
                array[i+len] = array[i];

            // Filling from the highest new slot downward keeps the collection's order from the
            // index on.
            int i = ind + len;
            for(T t : collection) {
                array[i] = t;
                i--;
            }
            end+=len;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(int index) {
        if(!range(index))return false;
        index = effectiveIndex(index);

        // Removing the bottom only advances start; other positions shift the higher slots down by
        // one and lower end.
        if(index == start){
            array[start] = null;
            start++;
        }
        else if(index != end-1){
            for(int i = index; i < end-1; i++)
                array[i] = array[i+1];
            end--;
            return true;
        }
        else{
            array[end-1] = null;
            end--;
        }
        return true;
    }

    @Override
    public boolean remove(Object obj) {
        // Only the first match from the top is removed.
        int ind = indexOf(obj);
        if(range(ind)){
            remove(ind);
            return true;
        }
        return false;
    }

    @Override
    public boolean contains(Object obj) {
        if(indexOf(obj) >= 0) return true;
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {

        for(Object t : collection){
            if(!contains(t)) return false;
        }

        return true;
    }

    /**
     * Searches from the top, matching by identity or equals, so null finds a stored null.
     */
    public int indexOf(Object obj) {
        for(int i = 0; i < size(); i++){
            T t = get(i);
            if(t==obj || (t!=null && t.equals(obj)))
                return i;
        }

        return -1;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        if(collection == null) return false;

        if(collection.isEmpty()) {
            clear();
            return true;
        }

        boolean changed = false;
        for(int i = 0; i < size(); i++){
            if(!collection.contains(get(i))){
                remove(i);
                changed = true;
                // Removal shifts the next element into index i, so i is stepped back to test it.
                i--;
            }
        }

        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if(collection == null) return false;

        boolean allRemoved = true;
        for(Object o : collection){
            // The result is false if any element of the collection was not present, even though
            // the others are removed.
            if(!remove(o)) allRemoved = false;
            // further occurrences of o go as well
            while(remove(o));
        }

        return allRemoved;
    }

    @Override
    public void clear() {
        // An array that has grown is replaced by a fresh one of the constructed capacity;
        // otherwise its slots are nulled and reused.
        if(array.length == initialSize){
            for(int i = 0; i < array.length; i++)
                array[i] = null;
        }else{
            array = new Object[initialSize];
        }
        this.start = PADDING_SIZE;
        this.end = start;
    }

    @Override
    public boolean isEmpty() {
        if(end - start <= 0) return true;
        return false;
    }

    @Override
    public int size() {
        return Math.max(end-start, 0);
    }

    @Override
    public T getLast() {
        return get(size()-1);
    }

    @Override
    public Object[] toArray() {
        // Copies in array order, so element 0 of the result is the bottom, the reverse of get's
        // order.
        return Arrays.copyOfRange(array, start, end);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> E[] toArray(E[] a) {
        return Arrays.copyOfRange(array, start, end, (Class<? extends E[]>) a.getClass());
    }

    private boolean range(int index){
        return index>=0 && index < end-start;
    }

    /**
     * Converts an index in a straight direction into an index indexed from the right end,
     * aligning with the stack appearance.
     */
    private int effectiveIndex(int index){
        // Example: end=5 and index 1 give slot 3; results below 0 are clamped to 0.
        return Math.max((end-1)-index, 0);
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayStackIterator<>(this);
    }

    private static class ArrayStackIterator<T> implements Iterator<T> {
        private ArrayStack<T> stack;
        private int index;
        private boolean removedCur;

        public ArrayStackIterator(ArrayStack<T> stack){
            this.stack = stack;
            // Starts before index 0 so the first next() returns the top.
            index = -1;
            removedCur = false;
        }

        @Override
        public boolean hasNext(){
            if(index+1 < stack.size()) return true;
            return false;
        }

        @Override
        public T next(){
            // Returns null instead of throwing when no element remains.
            if(!hasNext()) return null;
            index++;
            removedCur = false;
            return stack.get(index);
        }

        @Override
        public void remove(){
            if(index < 0 || index >= stack.size() || removedCur) return;
            stack.remove(index);
            // Stepping back makes the next call to next() return the element that shifted into
            // this index; removedCur blocks a second remove before next().
            index--;
            removedCur = true;
        }

    }

}
