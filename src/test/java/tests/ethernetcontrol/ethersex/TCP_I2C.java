/*
 * JUnit tests against I2C devices behind an Ethersex board, reached through EthersexI2CMaster over
 * TCP. They read raw registers, drive an LCD03 display, and repeatedly trigger SRF08 and SRF02
 * ranging and read back revision, light and distance. The ranging loops have no exit condition, so
 * they end only when an assertion fails or the run is stopped.
 */
package tests.ethernetcontrol.ethersex;

import li.rudin.ethernetcontrol.device.i2c.LCD03;
import li.rudin.ethernetcontrol.device.i2c.SRF02;
import li.rudin.ethernetcontrol.device.i2c.SRF08;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexI2CMaster;

import org.junit.Assert;
import org.junit.Test;

public class TCP_I2C {
	private final static String host = System.getProperty("host", "10.0.0.82");

	@Test
	public void sanityTest() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);
		EthersexI2CMaster i2c = new EthersexI2CMaster(ethersex);

		int SRF_ADDRESS = 112;

		for (int count = 0; count < 100; count++) {
			int ret;

			ret = i2c.readByte(SRF_ADDRESS, 0);

			System.out.println("Count: " + count + " value: " + ret);
			// Every one of the 100 reads of register 0 at address 112 must return 10, the same
			// value SRF08Test expects from getRevision.
			Assert.assertTrue(ret == 10);

		}
	}

	@Test
	public void LCD03Test() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);
		EthersexI2CMaster i2c = new EthersexI2CMaster(ethersex);

		int LCD_ADDRESS = 99;
		LCD03 lcd = new LCD03(i2c, LCD_ADDRESS);

		lcd.setBacklight(true);
		for (int i = 0; i < 10; i++) {
			lcd.clearScreen();
			lcd.writeLine("Counting: " + i);
		}
		lcd.setBacklight(false);

		lcd.setHideCursor(true);

		lcd.clearScreen();
		lcd.writeLine("Hello!");
		// getRevision runs while the string is built, so the revision is read from the display
		// before this second line is written.
		lcd.writeLine("Version: " + lcd.getRevision());
	}

	@Test
	public void SRF08Test() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);
		EthersexI2CMaster i2c = new EthersexI2CMaster(ethersex);

		int SRF_ADDRESS = 112;
		SRF08 srf = new SRF08(i2c, SRF_ADDRESS);

		for (; ; ) {
			double range;
			System.out.println("Ranging...");
			srf.doRanging();

			// The 250 ms pause separates starting the ranging from reading its results.
			Thread.sleep(250);

			int version = srf.getRevision();
			int light = srf.getLight();
			range = srf.getDistance();

			System.out.println("Range [cm]: " + range);
			System.out.println("Light:\t\t" + light);
			System.out.println("Version:\t" + version);

			Assert.assertTrue(version == 10);
			Assert.assertTrue(light != 255);

		}
	}

	@Test
	public void SRF02Test() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);
		EthersexI2CMaster i2c = new EthersexI2CMaster(ethersex);

		int SRF_ADDRESS = 112;
		SRF02 srf = new SRF02(i2c, SRF_ADDRESS);

		for (; ; ) {
			System.out.println("Ranging...");
			srf.doRanging();

			Thread.sleep(250);
			int version = srf.getRevision();

			double range = srf.getDistance();

			System.out.println("Range [cm]: " + range);
			System.out.println("Version:\t" + version);

			// Here the device at the same address 112 must report revision 5, while SRF08Test
			// expects 10, so against one device at most one of the two tests can pass.
			Assert.assertTrue(version == 5);
		}
	}

	public void srf08readTest() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);
		EthersexI2CMaster i2c = new EthersexI2CMaster(ethersex);
		int SRF_ADDRESS = 112;

		for (; ; ) {
			System.out.println("Ranging...");
			// start ranging
			i2c.writeByte(SRF_ADDRESS, 0, 0x52);

			Thread.sleep(64);

			int version = i2c.readByte(SRF_ADDRESS, 0);

			int rangeHigh = i2c.readByte(SRF_ADDRESS, 2);
			int rangeLow = i2c.readByte(SRF_ADDRESS, 3);
			int light = i2c.readByte(SRF_ADDRESS, 1);
			// Register 2 is the high byte: high 1 and low 44 give 1 * 256 + 44 = 300.
			int range = rangeHigh * 256 + rangeLow;

			System.out.println("Range [us]: " + range + " - low(" + rangeLow + ") high(" + rangeHigh + ")");
			System.out.println("Light:\t\t" + light);
			System.out.println("Version:\t" + version);

			Assert.assertTrue(rangeHigh != 255);
			Assert.assertTrue(rangeLow != 255);
			Assert.assertTrue(version == 10);
			Assert.assertTrue(light != 255);
		}
	}
}
