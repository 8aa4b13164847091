/*
 * JUnit tests that talk to a live Ethersex board over TCP: they read an ADC channel and convert it
 * to a voltage, drive a digital port, and query the firmware version and network settings, and one
 * test resets the board. Each test opens its own EthersexTCPDevice and closes it at its end.
 */
package tests.ethernetcontrol.ethersex;

import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexDigitalIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexNetwork;

import org.junit.Assert;
import org.junit.Test;

public class TCPConnect {
	/**
	 * Read once when the class loads from the host system property, with a built-in fallback; all
	 * four tests connect to this host.
	 */
	private final static String host = System.getProperty("host", "10.0.0.81");

	@Test
	public void connect() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);

		EthersexAnalogIO ethersexAnalogIO = new EthersexAnalogIO(ethersex, 5);

		int res = ethersexAnalogIO.getADC(1);
		double voltage = EthersexAnalogIO.getVoltageFromADCValue(res, 5.0);

		System.out.println("ADC == " + res);
		System.out.println("Voltage == " + voltage);

		EthersexDigitalIO ec = new EthersexDigitalIO(ethersex);
		ec.setDDR(2, 255);
		ec.setOutput(2, 0, false);
		ec.getPort(2);

		ethersex.close();
	}

	@Test
	public void version() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);

		System.out.println("Version: <" + ethersex.getVersion() + ">");
		ethersex.close();
	}

	@Test
	public void net() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);
		EthersexNetwork net = new EthersexNetwork(ethersex);

		System.out.println("IP: <" + net.getIP() + ">");
		// Passes only if the address the board reports equals the string used to connect, so the
		// host property must be given as an address and not a name.
		Assert.assertEquals(host, net.getIP());
		System.out.println("Mask: <" + net.getMask() + ">");
		System.out.println("GW: <" + net.getGW() + ">");

		ethersex.close();
	}

	@Test
	public void reset() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(host);

		System.out.println("Version: <" + ethersex.getVersion() + ">");
		System.out.println("reset()");
		ethersex.reset();
		// The version is read again on the same connection right after reset(), so this line only
		// succeeds if the board still answers after the reset.
		System.out.println("Version: <" + ethersex.getVersion() + ">");

		ethersex.close();
	}
}
