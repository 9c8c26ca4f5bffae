/*
 * Checks the text forms that Methods.getName and the Constructors name helpers give, using a
 * nested class with one constructor and one method at each access level. The expected strings show
 * the layout: an optional modifier, the name, then the parameters inside "( " and " )", or a bare
 * "()" when there are none.
 */
package dorteLin.reflection;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class NamesTest {

    /**
     * The bodies are empty, since only the signatures are read.
     */
    public static class Sample {
        public Sample(int count, String label) {}
        protected Sample(float weight) {}
        private Sample() {}
        Sample(String label) {}

        public void pub(int count, String label) {}
        protected void prot() {}
        private void priv() {}
        void pack() {}
    }

    @Test
    void methodNamesCarryAccessTypesAndNames() throws Exception {
        Method pub = Sample.class.getDeclaredMethod("pub", int.class, String.class);
        assertEquals("public pub( int count, String label )", Methods.getName(pub, true, true, true));
        // With both leading flags off, the modifier and the types go but the parameter names stay.
        assertEquals("pub( count, label )", Methods.getName(pub, false, false, true));
        assertEquals("protected prot()", Methods.getName(Sample.class.getDeclaredMethod("prot"), true, true, true));
        assertEquals("private priv()", Methods.getName(Sample.class.getDeclaredMethod("priv"), true, true, true));
        // With the last flag off even the empty parentheses are dropped; package-private access
        // adds no modifier word.
        assertEquals("pack", Methods.getName(Sample.class.getDeclaredMethod("pack"), true, false, false));
    }

    @Test
    void constructorNamesInEachVariant() throws Exception {
        Constructor c = Sample.class.getConstructor(int.class, String.class);
        // Constructor names use the class name without its package, keeping the $ that joins
        // NamesTest and Sample.
        assertEquals("public NamesTest$Sample( int count, String label )", Constructors.getFullName(c));
        assertEquals("NamesTest$Sample( int count, String label )", Constructors.getName(c));
        assertEquals("NamesTest$Sample( count, label )", Constructors.getNameNoTypes(c));
        assertEquals("NamesTest$Sample( int, String )", Constructors.getNameNoNames(c));
        // The Simple variants drop the class name and start at the parameter list.
        assertEquals("( int count, String label )", Constructors.getSimpleName(c));
        assertEquals("( count, label )", Constructors.getSimpleNameNoTypes(c));
        assertEquals("( int, String )", Constructors.getSimpleNameNoNames(c));

        assertEquals("protected NamesTest$Sample( float weight )", Constructors.getFullName(Sample.class.getDeclaredConstructor(float.class)));
        assertEquals("private NamesTest$Sample()", Constructors.getFullName(Sample.class.getDeclaredConstructor()));
        // Package-private access gives no modifier word, so the full name starts with the class
        // name.
        assertEquals("NamesTest$Sample( String label )", Constructors.getFullName(Sample.class.getDeclaredConstructor(String.class)));
    }
}
