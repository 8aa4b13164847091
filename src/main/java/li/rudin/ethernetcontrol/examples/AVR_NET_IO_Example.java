/*
 * Toggles digital pin 1 on the device named by the host property, reads analog channel 1, then
 * closes.
 */
package li.rudin.ethernetcontrol.examples;

import li.rudin.ethernetcontrol.netio.AVR_NET_IO;

public class AVR_NET_IO_Example {
	public static void main(String[] args) throws Exception {
		AVR_NET_IO io = new AVR_NET_IO(System.getProperty("host", "10.0.0.60"));
		boolean pin1 = io.getPin(1);
		io.setPin(1, !pin1);
		int val = io.getADC(1);
		io.close();
	}
}
