/*
 * Gives each test a temporary folder, a list of messages logged through the JVM's root logger, and
 * HTTP proxy settings aimed at the local host. Subclasses call enable() themselves, after writing
 * files the plugin should find.
 */
package tk.elledor.antidrops2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Enables AntiDrops in the stand-in server, with the feed's requests sent to a closed local port.
 */
public abstract class HostCase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds only getMessage, so entries are raw text without level or logger name.
     */
    protected final List<String> log = new ArrayList<String>();
    private final Handler handler = new Handler() {
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    protected StandInServer server;
    protected AntiDrops ad;

    @Before
    public void setUp() {
        Logger.getLogger("").addHandler(handler);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    @After
    public void tearDown() {
        // The root logger is JVM-wide, so each test's handler must come off again.
        Logger.getLogger("").removeHandler(handler);
    }

    /**
     * Each call builds a new server and plugin from target/classes, resolved against the working
     * directory.
     */
    protected void enable() throws Exception {
        server = new StandInServer(new File("target/classes"), tmp.getRoot());
        ad = (AntiDrops) server.plugin;
    }
}
