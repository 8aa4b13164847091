package tests.ethernetcontrol.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import li.rudin.ethernetcontrol.cli.EthernetControlCLI;

public class TestSupport {

	/**
	 * Runs the command-line program on the given lines and returns all it printed.
	 */
	public static String cli(String... lines) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The lines are joined with \n plus a final \n, so the last command is a complete line
		// too; with no arguments the input is one empty line.
		System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
		// Autoflush ensures every println reaches the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			EthernetControlCLI.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return buffer.toString();
	}

	/**
	 * Bridges a pseudo-terminal, linked at link, to a TCP port of this machine.
	 */
	public static Process socat(String link, int port) throws Exception {
		// Removing an old link keeps the wait below from ending at once on a stale file.
		new File(link).delete();
		Process process = new ProcessBuilder("socat", "pty,link=" + link + ",raw,echo=0", "tcp:127.0.0.1:" + port).inheritIO().start();
		// Waits at most 50 × 100 ms = 5 s and returns the process even if the link never appears.
		for (int i = 0; i < 50 && !new File(link).exists(); i++) {
			Thread.sleep(100);
		}
		return process;
	}
}
