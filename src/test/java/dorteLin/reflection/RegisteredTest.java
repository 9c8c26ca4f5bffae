/*
 * Checks the Registered interface through two classes that record their constructor arguments in a
 * Register. It covers reading and writing fields by name, copying, copying chosen values onto
 * another object, and writing to XML with dom4j and parsing back. Item covers a setter, boxed
 * values and an int array. Shelf covers a primitive array, an array with a null entry, an enum, a
 * char and a list.
 */
package dorteLin.reflection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

import dorteLin.math.Vec2f;

class RegisteredTest {

    /** Keeps its constructor arguments in a Register, as a Registered class does. */
    public static class Item implements Registered {
        /**
         * Built first in the constructor from the exact arguments received, so it holds the values
         * the object was created with.
         */
        private final Register<Item> register;
        /**
         * Private. The test expects access by field name to work anyway, and the trimmed result
         * shows that writes go through setName.
         */
        private String name;
        public float weight;
        public Vec2f pos;
        /**
         * Not a constructor argument, so only setField gives it a value.
         */
        public int[] counts;

        public Item(String name, float weight, Vec2f pos) {
            register = new Register<>(Item.class, name, weight, pos);
            setName(name);
            this.weight = weight;
            this.pos = pos;
        }

        @Override
        public Register getRegister() {
            return register;
        }

        public String getName() {
            return name;
        }

        /** Keeps names trimmed, so a test can tell that the setter ran. */
        public void setName(String name) {
            this.name = name.trim();
        }
    }

    /** Arguments that are a primitive array, an array holding null, an enum, a char and a list. */
    public static class Shelf implements Registered {
        private final Register<Shelf> register;
        public float[] sizes;
        public String[] labels;
        public Thread.State state;
        public char mark;
        public List<String> tags;

        public Shelf(float[] sizes, String[] labels, Thread.State state, char mark, List<String> tags) {
            register = new Register<>(Shelf.class, sizes, labels, state, mark, tags);
            this.sizes = sizes;
            this.labels = labels;
            this.state = state;
            this.mark = mark;
            this.tags = tags;
        }

        @Override
        public Register getRegister() {
            return register;
        }
    }

    @Test
    void fieldsAreReadAndSetThroughSettersFieldsAndBoxedValues() {
        Item item = new Item("lamp", 2.5f, new Vec2f(1, 2));
        // weight comes back boxed, as a Float equal to 2.5f.
        assertEquals("lamp", item.getField("name"));
        assertEquals(2.5f, item.getField("weight"));

        // "  desk " ends up as "desk", so the value passed through the trimming setter and not
        // straight into the field.
        item.setField("  desk ", "name");
        assertEquals("desk", item.getName());
        item.setField(4f, "weight");
        assertEquals(4f, item.weight);
        // An Integer[] is unboxed into the int[] field.
        item.setField(new Integer[] { 3, 5 }, "counts");
        assertArrayEquals(new int[] { 3, 5 }, item.counts);
        // An unknown field name gives null.
        assertNull(item.getField("missing"));

        // With getRegister returning null, setField must still write the public field.
        Item unregistered = new Item("lamp", 2.5f, new Vec2f(1, 2)) {
            @Override
            public Register getRegister() {
                return null;
            }
        };
        unregistered.setField(4f, "weight");
        assertEquals(4f, unregistered.weight);
    }

    @Test
    void copyAndSetToCarryTheCurrentValues() {
        Item item = new Item("lamp", 2.5f, new Vec2f(1, 2));
        item.weight = 7;
        // The copy has the current weight 7, not the 2.5 given to the constructor.
        Item copy = (Item) item.copy();
        assertNotSame(item, copy);
        assertEquals("lamp", copy.getName());
        assertEquals(7f, copy.weight);
        assertEquals(new Vec2f(1, 2), copy.pos);

        Item other = new Item("chair", 1, new Vec2f(5, 5));
        // The filter sees each property and rejects only pos. Name and weight are copied, while
        // other keeps its own pos (5, 5).
        other.setTo(item, p -> !p.getName().equals("pos"));
        assertEquals("lamp", other.getName());
        assertEquals(7f, other.weight);
        assertEquals(new Vec2f(5, 5), other.pos);
    }

    @Test
    void xmlRoundTripGivesAnEqualObject() throws Exception {
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("items");
        // A tab and a newline in the name test that the text survives writing and parsing intact.
        new Item("first\tline\nsecond", 2.5f, new Vec2f(1, -2)).addToXML(root);

        // Parsed from the serialized text, so the round trip goes through real XML; the element is
        // named after the simple class name, Item.
        Element parsed = DocumentHelper.parseText(doc.asXML()).getRootElement().element("Item");
        Item back = (Item) Registered.parseXML(parsed);
        assertEquals("first\tline\nsecond", back.getName());
        assertEquals(2.5f, back.weight);
        assertEquals(new Vec2f(1, -2), back.pos);
        // A bare element carrying no recorded class parses to null.
        assertNull(Registered.parseXML(root.addElement("untyped")));

        new Shelf(new float[] { 1.5f, 2 }, new String[] { "a", null }, Thread.State.WAITING, 'x', List.of("p", "q")).addToXML(root);
        // Shelf is added to the same root as Item and "untyped", and is found by its own element
        // name.
        Shelf shelf = (Shelf) Registered.parseXML(DocumentHelper.parseText(doc.asXML()).getRootElement().element("Shelf"));
        assertArrayEquals(new float[] { 1.5f, 2 }, shelf.sizes);
        assertArrayEquals(new String[] { "a", null }, shelf.labels);
        assertEquals(Thread.State.WAITING, shelf.state);
        assertEquals('x', shelf.mark);
        assertEquals(List.of("p", "q"), shelf.tags);
    }
}
