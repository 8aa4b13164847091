/*
 * Talks to an EthersexBoard server on the loopback address over TCP, UDP and a character device.
 * The server answers the board's text commands on port 2701 and reads 512 on analog channel 1.
 * Covers reconnecting, network settings, the digital registers and their IOs, analog voltage, the
 * I2C master with its device drivers, and the CLI. A fresh board starts before each test, so I2C
 * registers written in one test are gone in the next.
 */
package li.rudin.ethernetcontrol.ethersex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.ethernetcontrol.device.i2c.CMPS03;
import li.rudin.ethernetcontrol.device.i2c.LCD03;
import li.rudin.ethernetcontrol.device.i2c.LM75;
import li.rudin.ethernetcontrol.device.i2c.PCF8574;
import li.rudin.ethernetcontrol.device.i2c.SRF08;
import li.rudin.ethernetcontrol.ethersex.device.EthersexCharDevice;
import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.device.EthersexUDPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexDigitalIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexI2CMaster;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexNetwork;
import standin.EthersexBoard;
import tests.ethernetcontrol.test.TestSupport;

@SuppressWarnings("deprecation")
public class EthersexTest {

	private static final String HOST = "127.0.0.1";
	private EthersexBoard board;

	@Before
	public void start() throws Exception {
		board = new EthersexBoard(2701, Map.of(1, 512));
	}

	@After
	public void stop() throws Exception {
		board.close();
	}

	@Test
	public void tcpDeviceResetsReconnectsAndSetsNetwork() {
		EthersexTCPDevice dev = new EthersexTCPDevice(HOST);
		// After reset the device must reconnect for getVersion to get an answer.
		dev.reset();
		assertEquals("stand-in 1.0", dev.getVersion());
		EthersexNetwork net = new EthersexNetwork(dev);
		net.setIP("10.1.2.3");
		assertEquals("10.1.2.3", net.getIP());
		dev.close();
	}

	@Test
	public void digitalRegistersAndIOs() throws Exception {
		EthersexDigitalIO io = new EthersexDigitalIO(new EthersexUDPDevice(HOST));
		io.setDDR(2, 0x0F);
		// Sets bit 4 on top of the 0x0F already written, giving 0x1F.
		io.setDDR(2, 4, true);
		assertEquals(0x1F, io.getDDR(2));
		io.setPort(2, 0x05);
		io.setOutput(2, 1, true);
		io.setOutput(2, 0, false);
		// Port 0x05 with bit 1 set is 7, and clearing bit 0 then gives 6; here the board's pin
		// register follows the port.
		assertEquals(6, io.getPin(2));
		assertTrue(io.getInput(2, 1));

		BooleanIO pin = io.getBooleanIO(3, 2);
		// Enabling the pin sets bit 2 of port 3, which reads as 4; its tristate sets the same bit
		// in the direction register.
		pin.enable();
		pin.getTristate().set(true);
		assertTrue(pin.get());
		assertEquals(4, io.getPort(3));
		assertTrue(io.getDDR(3, 2));

		ByteIO port = io.getByteIO(1);
		port.set(0xA5);
		port.getTristate().set(0xF0);
		// Setting the tristate changes only the direction register, so the port value stays 0xA5.
		assertEquals(0xA5, port.get().intValue());
		assertEquals(0xF0, io.getDDR(1));

		// A board's pin register holds the input levels, apart from the pull-ups in port.
		EthersexDigitalIO inputs = new EthersexDigitalIO(new EthersexDeviceBase() {
			// Answers each request by its text alone, so pin and port differ and the test can tell
			// which register get reads.
			public String request(String message) { return message.startsWith("io get pin") ? "pin 1: 0x0f" : "port 1: 0xf0"; }
		});
		assertEquals(0x0F, inputs.getByteIO(1).get().intValue());
	}

	@Test
	public void analogVoltage() {
		EthersexAnalogIO analog = new EthersexAnalogIO(new EthersexTCPDevice(HOST), 5);
		// With a 5 V reference, raw 512 reads as 5 / 1023 * 512, about 2.502 V.
		assertEquals(5.0 / 1023 * 512, analog.getDoubleIO(1).get(), 1e-9);
	}

	@Test
	public void i2cDevicesOverUdp() throws Exception {
		EthersexI2CMaster i2c = new EthersexI2CMaster(new EthersexUDPDevice(HOST));
		LM75 lm75 = new LM75(i2c, 0x48);
		i2c.writeByte(0x48, 0, 0x19);
		// The LM75 reads register 0 as a signed whole-degree value: 0x19 is 25 and 0xFE is -2.
		assertEquals(25.0, lm75.getDoubleIO().get(), 0);
		i2c.writeByte(0x48, 0, 0xFE);
		assertEquals(-2.0, lm75.getTemperature(), 0);

		i2c.writeByte(0x60, 2, 0x0E);
		i2c.writeByte(0x60, 3, 0x10);
		// The bearing is registers 2 and 3 taken as one word in tenths: 0x0E10 is 3600, so 360.0
		// degrees.
		assertEquals(360.0, new CMPS03(i2c, 0x60).getDoubleIO().get(), 0);

		SRF08 srf = new SRF08(i2c, 0x70);
		i2c.writeByte(0x70, 1, 0x80);
		i2c.writeByte(0x70, 2, 0x02);
		i2c.writeByte(0x70, 3, 0x58);
		// Range registers 2 and 3 give 0x0258 = 600, scaled by 0.01716; register 1 holds the light
		// reading.
		assertEquals(600 * 0.01716, srf.getDoubleIO().get(), 1e-9);
		assertEquals(0x80, srf.getLight());

		LCD03 lcd = new LCD03(i2c, 0x63);
		lcd.getStringIO().set("Hello");
		assertEquals(' ', i2c.readByte(0x63, 0));
		// A line of 21 characters is refused before anything is written.
		assertThrows(IllegalArgumentException.class, () -> lcd.writeLine("123456789012345678901"));

		PCF8574 pcf = new PCF8574(i2c, 0x20);
		i2c.writeByte(0x20, 0xFF);
		pcf.getBooleanIO(1).set(true);
		// Setting bit 1 true clears it in the port byte, so 0xFF becomes 0xFD. The driver's true
		// is therefore a low pin, and bit 0, still high, reads false.
		assertEquals(0xFD, i2c.readByte(0x20));
		assertTrue(pcf.getPort(1));
		assertFalse(pcf.getPort(0));

		// detect lists every address written so far in ascending order.
		assertEquals(List.of(0x20, 0x48, 0x60, 0x63, 0x70), i2c.detect());
	}

	@Test
	public void i2cDetectOverTcp() {
		EthersexI2CMaster i2c = new EthersexI2CMaster(new EthersexTCPDevice(HOST));
		i2c.writeByte(0x48, 0, 0x32);
		// Only 0x48 has been written on this test's board.
		assertEquals(List.of(0x48), i2c.detect());
	}

	@Test(timeout = 10000)
	public void charDevice() throws Exception {
		// socat joins the file path to the board's TCP port, so the character device reaches the
		// same server.
		Process socat = TestSupport.socat("/tmp/ethersex-test", 2701);
		try {
			EthersexCharDevice dev = new EthersexCharDevice("/tmp/ethersex-test");
			new EthersexNetwork(dev).setMask("255.255.0.0");
			assertEquals("255.255.0.0", new EthersexNetwork(dev).getMask());
		} finally {
			socat.destroy();
		}
	}

	@Test
	public void cli() {
		// Opens control 0 with IO type 0 on "2 0", sets and reads it, and checks the write count
		// shown by info. It then opens control 1 with IO type 3 on channel 1, which reads the
		// analog voltage.
		String out = TestSupport.cli("open 0 127.0.0.1", "create 0 2 0", "set true", "get", "info", "close",
				"open 1 127.0.0.1", "create 3 1", "get");
		assertTrue(out, out.contains("true\n"));
		assertTrue(out, out.contains("Writes: 1\n"));
		assertTrue(out, out.contains(5.0 / 1023 * 512 + "\n"));
	}
}
