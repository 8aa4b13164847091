/*
 * Uses one TCP device for digital and analog access together: setDDR(2, 0xFF), then bit 0 of port
 * 2 is written low, then a voltage is read from analog channel 1, then the device is closed.
 */
package li.rudin.ethernetcontrol.examples;

import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexDigitalIO;

public class EthersexExample {
	public static void main(String[] args) throws Exception {
		EthersexTCPDevice dev = new EthersexTCPDevice(System.getProperty("host", "10.0.0.81"));
		EthersexDigitalIO digitalIO = new EthersexDigitalIO(dev);
		digitalIO.setDDR(2, 0xFF);
		digitalIO.setOutput(2, 0, false);
		EthersexAnalogIO analogIO = new EthersexAnalogIO(dev, 5);
		double voltage = analogIO.getVoltage(1);
		dev.close();
	}

}
