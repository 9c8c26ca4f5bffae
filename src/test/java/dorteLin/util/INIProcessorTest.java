/*
 * Checks INIProcessor.checkConsistency against a map of required sections and their keys. A prefix
 * test ties dotted file sections such as server.main to the required name server.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiPredicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class INIProcessorTest {

    private static final String SERVERS = "[server.main]\nhost = a\nport = 1\n[server.backup]\nhost = b\nport = 2\n";

    /** Not symmetric: a file section belongs to the required name it starts with. */
    private static final BiPredicate<String, String> STARTS_WITH = (name, section) -> section.startsWith(name);

    @TempDir
    Path dir;

    /**
     * Rewrites the same temp file on each call. The file is checked against server with host and
     * port, and client with name.
     */
    private boolean check(String ini) throws Exception {
        Path file = dir.resolve("check.ini");
        Files.writeString(file, ini);
        HashMap<String, List<String>> required = new HashMap<>();
        required.put("server", List.of("host", "port"));
        required.put("client", List.of("name"));
        return INIProcessor.checkConsistency(file.toString(), required, STARTS_WITH);
    }

    @Test
    void aFileWithEveryRequiredSectionAndKeyPasses() throws Exception {
        // Both server sections and client have every required key.
        assertTrue(check(SERVERS + "[client]\nname = c\n"));
    }

    @Test
    void aMissingKeySectionOrAnUnknownSectionFails() throws Exception {
        // Removing port from server.backup fails although server.main still has it, so each
        // matching section must hold all the keys.
        assertFalse(check(SERVERS.replace("port = 2\n", "") + "[client]\nname = c\n"));
        // No client section at all.
        assertFalse(check(SERVERS));
        // The extra section matches no required name.
        assertFalse(check(SERVERS + "[client]\nname = c\n[extra]\nkey = d\n"));
        // A missing file gives false rather than an exception, even when nothing is required.
        assertFalse(INIProcessor.checkConsistency(dir.resolve("missing.ini").toString(), new HashMap<>(), STARTS_WITH));
    }
}
