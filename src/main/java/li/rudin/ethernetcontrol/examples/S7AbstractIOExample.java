/*
 * Runs a motor for a time stored in the PLC: reads the enable bit, sets it, sleeps for the seconds
 * held in DB100.DBW2, then clears the bit and closes.
 */
package li.rudin.ethernetcontrol.examples;

import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.IntegerIO;
import li.rudin.ethernetcontrol.s7.S7TCPConnection;

public class S7AbstractIOExample {
	public static void main(String[] args) throws Exception {
		S7TCPConnection s7conn = new S7TCPConnection(System.getProperty("host", "10.0.0.200"));
		// DB100.DBX0.1 = 1 --> start motor
		BooleanIO motorEnable = s7conn.getBooleanIO("DB100.DBX0.1");
		// DB100.DBW2 = number of seconds to enable the motor
		IntegerIO enableTime = s7conn.getIntegerIO("DB100.DBW2");
		
		boolean motorIsOn = motorEnable.get();
		
		motorEnable.enable();
		// Seconds become milliseconds, so 5 in DBW2 sleeps 5000 ms.
		Thread.sleep(1000 * enableTime.get());
		motorEnable.disable();
		
		s7conn.close();
	}
}
