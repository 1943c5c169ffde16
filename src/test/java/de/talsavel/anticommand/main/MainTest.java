/*
 * Runs the plugin built in target/classes inside StandInServer, feeds it console lines and checks
 * what it prints. Before any test, it writes a config.yml with a prefix and a no-permission
 * message. It also routes every https URL to a connection that answers with newestVersion, so no
 * network is used.
 */
package de.talsavel.anticommand.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

public class MainTest {

	/**
	 * Shared with the https handler below, so a test sets the version it serves before starting a
	 * server.
	 */
	private static String newestVersion = "1.3";

	@BeforeClass
	public static void writeConfigAndAnswerUpdateServer() throws Exception {
		File config = new File("target/plugins/AntiCommand/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "Prefix: '&aAC '\nnoperms: '&eNope'\n".getBytes("UTF-8"));
		// The JVM accepts this factory only once, so it is installed in @BeforeClass; returning
		// null for other protocols leaves their default handlers in place.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					public void connect() {
					}

					public InputStream getInputStream() {
						return new ByteArrayInputStream(newestVersion.getBytes());
					}
				};
			}
		});
	}

	private static String start(String... consoleLines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The joined lines become the server's input, and main returns once its Scanner reaches
		// the end of them.
		System.setIn(new ByteArrayInputStream(String.join("\n", consoleLines).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			StandInServer.main(new String[] { "target/classes", "target/plugins" });
		} finally {
			// Restored in finally so that an exception from the plugin does not leave System.out
			// captured.
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void blocksListedCommandsUnlessBypassed() throws Exception {
		assertTrue(start("join guest", "join admin anticommand.bypass", "cmd guest /PL", "cmd guest /spawn", "cmd guest /play",
				"cmd admin /ver")
				.endsWith("[guest] §aAC  §eNope\n[guest] sound CLICK\n/PL blocked\n/spawn runs\n/play runs\n"
						+ "[admin] §aAC  §a§lDiesen Nachricht ist für denn normale Spieler nicht verfügbar!\n"
						+ "[admin] sound CLICK\n/ver runs\n"));
	}

	@Test
	public void tellsUpdateHoldersOnJoinWhenVersionDiffers() throws Exception {
		// Set back to 1.3 before the second run, where matching versions should send admin
		// nothing.
		newestVersion = "1.4";
		String printed = start("join admin anticommand.update", "join guest");
		assertTrue(printed.contains("[admin] §aAC  Es läuft eine alte Version des Plugins!"));
		assertFalse(printed.contains("[guest]"));
		newestVersion = "1.3";
		assertFalse(start("join admin anticommand.update").contains("[admin]"));
	}

	@Test
	public void emptiesCompletionsOfListedCommandsUnlessSpy() throws Exception {
		assertTrue(start("join guest", "join spy anticommand.spy", "tab guest /pl", "tab guest /sp", "tab spy /PL")
				.endsWith("completions []\ncompletions [guest, spy]\ncompletions [guest, spy]\n"));
	}
}
