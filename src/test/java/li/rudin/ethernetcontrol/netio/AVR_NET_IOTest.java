/*
 * Drives AVR_NET_IO against an AvrNetIo server on port 50290 whose ADC channel 2 reads 700. All
 * tests in the class share the server. Pins count from 1.
 */
package li.rudin.ethernetcontrol.netio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import li.rudin.abstractio.io.BooleanIO;
import standin.AvrNetIo;
import tests.ethernetcontrol.test.TestSupport;

public class AVR_NET_IOTest {

	private static AvrNetIo board;
	private static AVR_NET_IO io;

	@BeforeClass
	public static void start() throws Exception {
		board = new AvrNetIo(50290, Map.of(2, 700));
		io = new AVR_NET_IO("127.0.0.1");
	}

	@AfterClass
	public static void stop() throws Exception {
		io.close();
		board.close();
	}

	@Test
	public void pinsPortAndAdc() {
		io.setPin(1, true);
		io.setPin(3, true);
		io.setPin(2, false);
		assertTrue(io.getPin(1));
		assertFalse(io.getPin(2));
		// Pins 1, 2 and 3 are the low three bits: set, cleared and set gives 5.
		assertEquals(5, io.getPort() & 7);
		assertEquals(700, io.getADC(2));
	}

	@Test
	public void illegalPinsAndChannels() {
		// Pins 0 and 9 are out of range, as is ADC channel 6.
		assertThrows(IllegalArgumentException.class, () -> io.getPin(0));
		assertThrows(IllegalArgumentException.class, () -> io.setPin(9, true));
		assertThrows(IllegalArgumentException.class, () -> io.getADC(6));
	}

	@Test
	public void booleanIO() {
		BooleanIO pin = io.getBooleanIO("5");
		pin.set(true);
		assertTrue(io.getPin(5));
		pin.set(false);
		assertFalse(pin.get());
	}

	@Test
	public void cli() {
		// Opens control 2 and an IO of type 0 on pin 6.
		String out = TestSupport.cli("open 2 127.0.0.1", "create 0 6", "set true", "get");
		assertTrue(out, out.contains("true\n"));
	}
}
