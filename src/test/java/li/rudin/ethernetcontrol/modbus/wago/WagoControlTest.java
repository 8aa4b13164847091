/*
 * Reads and writes coils of WagoControl against a Modbus TCP listener on port 502. Checks that a
 * closed control and an address with no coupler both fail.
 */
package li.rudin.ethernetcontrol.modbus.wago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import li.rudin.ethernetcontrol.base.EthernetControlException;
import net.wimpi.modbus.net.ModbusTCPListener;
import standin.WagoCoupler;

public class WagoControlTest {

	@Test
	public void coils() throws Exception {
		ModbusTCPListener coupler = WagoCoupler.start(502);
		try {
			// Gives the listener time to start accepting.
			Thread.sleep(200);
			WagoControl wago = new WagoControl("127.0.0.1");
			boolean[] states = { true, false, true, true, false, true };
			for (int coil = 0; coil < states.length; coil++) {
				// Writing the opposite state first makes the read-back prove that the second write
				// took effect.
				wago.setOutput(coil, !states[coil]);
				wago.setOutput(coil, states[coil]);
			}
			for (int coil = 0; coil < states.length; coil++) {
				assertEquals("coil " + coil, states[coil], wago.getInput(coil));
			}
			wago.close();
			assertThrows(EthernetControlException.class, () -> wago.getInput(0));
		} finally {
			coupler.stop();
		}
	}

	@Test
	public void missingCoupler() {
		assertThrows(EthernetControlException.class, () -> new WagoControl("127.0.0.2"));
	}
}
