/*
 * Checks how Commandline splits a command line at dashes outside quotes, turns "key value"
 * arguments into a map, and reads a script file into one line.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandlineTest {

    @Test
    void commandLinesSplitIntoHeadAndArgumentsOutsideQuotes() {
        // The dash inside quotes does not start an argument, and the quotes are kept; each
        // argument keeps its name and value, as "n 2".
        assertArrayEquals(new String[] { "cmd", "m \"a -b\"", "n 2" }, Commandline.translateCommandLine("cmd -m \"a -b\" -n 2"));
        assertArrayEquals(new String[] { "cmd" }, Commandline.translateCommandLine("cmd"));
        // A lone flag gives its name and then an empty string; text without dashes is one
        // argument; nothing after the head gives null.
        assertArrayEquals(new String[] { "v", "" }, Commandline.getArguments("cmd -v"));
        assertArrayEquals(new String[] { "plain text" }, Commandline.getArguments("cmd plain text"));
        assertNull(Commandline.getArguments("cmd "));
        assertEquals("cmd", Commandline.getHead(" cmd -x 1"));
        // The key ends at the first space and the rest is the value; an argument without a value,
        // such as "x" or "verbose", is dropped.
        assertEquals(Map.of("m", "2", "name", "a b"), Commandline.getArgMap(new String[] { "m 2", "name a b", "x" }));
        assertEquals(Map.of("n", "1"), Commandline.getArgMap(Commandline.getArguments("cmd -n 1 -verbose")));
    }

    @Test
    void readScriptJoinsLinesWithoutComments(@TempDir Path dir) throws Exception {
        Path script = dir.resolve("script.txt");
        Files.writeString(script, "// setup\nfirst 1// trailing\n\nsecond 2\n");
        // Whole-line and trailing // comments and blank lines go, and the remaining lines are
        // joined with ";".
        assertEquals("first 1;second 2", Commandline.readScript(script.toString()));
        assertNull(Commandline.readScript(dir.resolve("missing.txt").toString()));
    }
}
