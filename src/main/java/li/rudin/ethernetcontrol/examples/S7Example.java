package li.rudin.ethernetcontrol.examples;

import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.s7.S7TCPConnection;

public class S7Example {
	public static void main(String[] args) throws Exception {
		S7TCPConnection s7conn = new S7TCPConnection(System.getProperty("host", "10.0.0.200"));
		// Marker Byte 100: Bit 0
		boolean value = s7conn.readBoolean("M100.0");
		// now write the same value back
		s7conn.write("M100.0", value);
		
		// If the read fails, the write is skipped, so the word is written back only after a
		// successful read.
		try {
			int intValueFromS7 = s7conn.readInteger("DB100.DBW10");
			s7conn.write("DB100.DBW10", intValueFromS7);
		} catch (EthernetControlException e) {
			//either the address could not be found or exception occurred
			//if the controller returned an error code then you get the value in getResultValue()
			int errorValue = e.getResultValue();
		}
		
		// Also reached after an EthernetControlException is caught. Any other exception leaves
		// main before this line.
		s7conn.close();
	}
}
