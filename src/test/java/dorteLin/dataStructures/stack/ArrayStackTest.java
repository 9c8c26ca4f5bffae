/*
 * Tests ArrayStack as a list whose index 0 is the top: get, add, addAll and the iterator count
 * downward from there, while toArray lists bottom up. The helpers read stacks through forEach, so
 * each expected list runs top down.
 */
package dorteLin.dataStructures.stack;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayStackTest {

    /** Pushes the values in order, so the last one is on top. */
    private static ArrayStack<String> stackOf(String... values) {
        ArrayStack<String> stack = new ArrayStack<>();
        for (String v : values)
            stack.push(v);
        return stack;
    }

    /** The elements from the top down, read through the iterator. */
    private static List<String> items(ArrayStack<String> stack) {
        List<String> list = new ArrayList<>();
        stack.forEach(list::add);
        return list;
    }

    @Test
    void pushPopAndPeekWorkOnTheTop() {
        ArrayStack<String> stack = stackOf("a", "b", "c");
        // toArray gives the reverse of the top-down order used elsewhere.
        String[] bottomUp = stack.toArray(new String[0]);
        assertArrayEquals(new String[] { "a", "b", "c" }, bottomUp);
        assertEquals("c", stack.peek());
        assertEquals("a", stack.get(2));
        // Index 3 is one past the bottom of three and yields null, not an exception.
        assertNull(stack.get(3));
        assertEquals("c", stack.pop());
        assertEquals(List.of("b", "a"), items(stack));
        assertEquals("a", stack.getLast());
        stack.pop();
        stack.pop();
        assertTrue(stack.isEmpty());
        assertNull(stack.pop());
        assertNull(stack.peek());
    }

    @Test
    void addAtAnIndexLeavesTheElementAtThatIndex() {
        ArrayStack<String> stack = stackOf("a", "b", "c");
        // X takes index 1, just under the top; b and a move one step down.
        stack.add(1, "X");
        assertEquals(List.of("c", "X", "b", "a"), items(stack));
        stack.add(stack.size() - 1, "Y");
        assertEquals(List.of("c", "X", "b", "Y", "a"), items(stack));
        // Index size appends at the bottom, and index 0 pushes on top.
        stack.add(stack.size(), "Z");
        stack.add(0, "T");
        assertEquals(List.of("T", "c", "X", "b", "Y", "a", "Z"), items(stack));
    }

    @Test
    void addAllAtAnIndexKeepsTheCollectionsOrder() {
        ArrayStack<String> stack = stackOf("a", "b", "c", "d");
        // P lands at index 1 and Q at 2, so the collection keeps its order above the old c.
        stack.addAll(1, List.of("P", "Q"));
        assertEquals(List.of("d", "P", "Q", "c", "b", "a"), items(stack));
        stack.addAll(0, List.of("T", "U"));
        stack.addAll(stack.size(), List.of("V", "W"));
        assertEquals(List.of("T", "U", "d", "P", "Q", "c", "b", "a", "V", "W"), items(stack));

        List<String> many = new ArrayList<>();
        for (int i = 0; i < 30; i++)
            many.add("m" + i);
        // m0 takes index 2 and m29 index 31, shifting the eight older elements from d down by
        // thirty.
        stack.addAll(2, many);
        assertEquals(40, stack.size());
        assertEquals("U", stack.get(1));
        assertEquals("m0", stack.get(2));
        assertEquals("m29", stack.get(31));
        assertEquals("d", stack.get(32));
        assertEquals("W", stack.get(39));
    }

    @Test
    void removeRetainIteratorRemoveAndClear() {
        ArrayStack<String> stack = stackOf("a", "b", "c", "d", "e");
        // remove(1) is the index overload and drops d, just under the top; remove("a") goes by
        // value; both report false when nothing is removed.
        assertTrue(stack.remove(1));
        assertFalse(stack.remove(9));
        assertTrue(stack.remove("a"));
        assertFalse(stack.remove("x"));
        assertEquals(List.of("e", "c", "b"), items(stack));

        stack.retainAll(List.of("e", "b"));
        assertEquals(List.of("e", "b"), items(stack));
        assertTrue(stack.containsAll(List.of("b", "e")));

        Iterator<String> it = stack.iterator();
        it.next();
        // Removing through the iterator drops the e just returned, and iteration goes on with b.
        it.remove();
        assertEquals("b", it.next());
        assertEquals(List.of("b"), items(stack));

        stack = stackOf("a", "b", "a", "c", "a");
        // Every a goes, not only the first.
        stack.removeAll(List.of("a"));
        assertEquals(List.of("c", "b"), items(stack));

        stack.clear();
        assertEquals(0, stack.size());
        stack.push("n");
        assertEquals(List.of("n"), items(stack));
    }
}
