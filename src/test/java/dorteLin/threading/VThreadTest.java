/*
 * Checks that a VThread runs vrun once after one doTask call, without repeating it, and that kill
 * lets the thread end.
 */
package dorteLin.threading;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class VThreadTest {

    @Test
    void doTaskRunsTheTaskOnceAndKillEndsTheThread() throws InterruptedException {
        AtomicInteger runs = new AtomicInteger();
        VThread thread = new VThread() {
            @Override
            public void vrun() {
                runs.incrementAndGet();
            }
        };
        // As a daemon, a thread left running after a failed test does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        thread.doTask();
        // Waits up to 500 × 10 ms for the first run, then 50 ms more so that an unwanted second
        // run would show.
        for (int i = 0; i < 500 && runs.get() == 0; i++)
            Thread.sleep(10);
        Thread.sleep(50);
        assertEquals(1, runs.get());

        thread.kill();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(1, runs.get());
    }
}
