/*
 * Runs Lyrics.getLyrics against a local HTTP server process built from stubs/LyricsSites.java and
 * its song catalog, which the JVM uses as its HTTP proxy. The expected text shows the result
 * format: the title, "by" and the band in capitals, a blank line, then the lyrics with verses
 * separated by blank lines.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Looks songs up through the stand-in of the two lyrics sites in stubs/, reached as an HTTP proxy. */
class LyricsTest {

    /**
     * Started once before all tests and destroyed after them.
     */
    private static Process sites;

    @BeforeAll
    static void startTheStandIn() throws Exception {
        // Port 0 makes the system pick a free port; the socket is closed so the server process can
        // bind it.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Uses the same Java installation as the tests, and java runs a single .java file straight
        // from source. The stubs paths are relative, so the tests must run from the project root.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        sites = new ProcessBuilder(java, "stubs/LyricsSites.java", String.valueOf(port), "stubs/lyrics-catalog.txt")
                .inheritIO().start();
        // Polls up to 300 times, 100 ms apart (about 30 seconds), until a connection succeeds, and
        // fails early if the process has exited.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                assertTrue(sites.isAlive(), "the stand-in stopped");
                Thread.sleep(100);
            }
        }
        // The standard proxy properties send plain-HTTP requests made through the JDK's URL
        // connections to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterAll
    static void stopTheStandIn() {
        // Clears the proxy settings so that later tests in this JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        sites.destroy();
    }

    @Test
    void songsAreFoundOnTheFirstSiteThenOnTheSecond() {
        // Following the test name, one song comes from the first site and one from the second. The
        // &, the quotes and the apostrophe come back as plain characters, although the server
        // escapes them in its HTML.
        assertEquals("Paper Lanterns\nby THE QUIET HOURS\n\n"
                + "We hung the paper lanterns high\nabove the river & the rain,\nand every light said \"stay a while\"\n\n"
                + "until the morning came again.", Lyrics.getLyrics("The Quiet Hours", "Paper Lanterns"));

        assertEquals("Northern Window\nby VELVET ORCHARD\n\n"
                + "Frost is drawing on the northern window,\nmaps of places we have never been.\n\n"
                + "Leave the candle burning by the window,\nI'll be home before the snow comes in.", Lyrics.getLyrics("Northern Window"));

        // A song that neither site lists gives null.
        assertNull(Lyrics.getLyrics("Nobody", "Unknown Song"));
    }

    @Test
    void namesWithAnAmpersandOrTheTitleInTheBandAreFound() {
        // Looked up by title alone, with an ampersand in the title.
        assertEquals("Lanterns & Rain\nby THE QUIET HOURS\n\nEvery lantern drowned in the rain.", Lyrics.getLyrics("Lanterns & Rain"));
        // The title "Tide" is also a word of the band name.
        assertEquals("Tide\nby LOW TIDE CHOIR\n\nThe tide keeps time for all of us.", Lyrics.getLyrics("Low Tide Choir", "Tide"));
    }
}
