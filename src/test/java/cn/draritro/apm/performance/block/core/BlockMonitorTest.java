package cn.draritro.apm.performance.block.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Printer;

import cn.draritro.apm.performance.trace.TraceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BlockMonitorTest {

    @Test
    public void aLongMainThreadMessageIsReportedWithItsStack() throws Exception {
        // Set from the monitor's thread; the AtomicReference makes it visible to the test thread.
        final AtomicReference<TraceInfo> block = new AtomicReference<>();
        BlockMonitorManager.getInstance().addBlockListener(block::set);
        BlockMonitorManager.getInstance().start();
        // Robolectric's looper dispatches without its message logging, so the test does what
        // Looper.loop does around one long message, and runs the sampler's looper meanwhile.
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        // start() installed a BlockPrinter as the main looper's logging printer; the test reads it
        // back.
        Printer printer = (Printer) logging.get(Looper.getMainLooper());
        Field sampler = BlockPrinter.class.getDeclaredField("sampler");
        sampler.setAccessible(true);
        StackSampler stacks = (StackSampler) sampler.get(printer);
        Looper sampling = stacks.thread.getLooper();
        // The sampler makes its handler on its own thread after start, so the test waits for it.
        while (stacks.handler == null) {
            Thread.sleep(10);
        }
        // The same prefixes Looper.loop prints around a dispatch; the printer times the gap
        // between the two lines.
        printer.println(">>>>> Dispatching to Handler (long task)");
        for (int i = 0; i < 2; i++) {
            // Two rounds of 150 ms real sleep plus 300 ms on the sampler's looper. The message
            // then spans at least 300 ms, and the sampler gets to take stacks.
            Thread.sleep(150);
            shadowOf(sampling).idleFor(Duration.ofMillis(300));
        }
        printer.println("<<<<< Finished to Handler (long task)");
        BlockMonitorManager.getInstance().stop();
        assertNotNull(block.get());
        assertTrue(block.get().duration >= 300);
        assertTrue(block.get().stackTrace.size() >= 1);
    }
}
