/*
 * Runs the command-line interface on a scripted session. It checks the listings of control classes
 * and IO types, the version line and the reply to an unknown command. It also checks that exit
 * stops reading, so the version after it never prints.
 */
package li.rudin.ethernetcontrol.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tests.ethernetcontrol.test.TestSupport;

public class EthernetControlCLITest {

	@Test
	public void helpVersionInvalidAndExit() {
		String out = TestSupport.cli("help", "version", "nothing", "exit", "version");
		assertTrue(out, out.contains("[4] class li.rudin.ethernetcontrol.json.JsonControl\nIO-Types:\n"));
		assertTrue(out, out.contains("[5] STRING\n"));
		assertTrue(out, out.matches("(?s).*EthernetControl-Version: \\d+\\.\\d+\\.\\d+\n.*"));
		assertTrue(out, out.contains("Invalid command!"));
		// Splitting on "Version:" gives one more piece than there are matches.
		assertEquals(out, 1, out.split("Version:").length - 1);
	}
}
