/*
 * The constructor takes an address but stores no state and performs no action.
 */
package li.rudin.ethernetcontrol.modbus;

public class ModbusTCPClient {

	public ModbusTCPClient(String ip){
	}
}
