/*
 * Drives one remote output through the BooleanIO wrapper: setDDR(2, 0xFF) runs first, then bit 0
 * of port 2 is enabled for one second and disabled.
 */
package li.rudin.ethernetcontrol.examples;

import li.rudin.abstractio.io.BooleanIO;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexDigitalIO;

public class EthersexAbstractIOExample {
	public static void main(String[] args) throws Exception {
		EthersexTCPDevice dev = new EthersexTCPDevice(System.getProperty("host", "10.0.0.81"));
		EthersexDigitalIO digitalIO = new EthersexDigitalIO(dev);
		digitalIO.setDDR(2, 0xFF);
		BooleanIO output1 = digitalIO.getBooleanIO(2, 0);
		output1.enable();
		Thread.sleep(1000);
		output1.disable();
		// The read comes after disable, so it returns the just-written state.
		boolean result = output1.get();
		dev.close();
	}
}
