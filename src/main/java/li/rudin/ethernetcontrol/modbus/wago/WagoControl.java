/*
 * Switches outputs and reads states of a device over Modbus TCP through one master connection,
 * opened on port 502 when the object is built. Every library failure is wrapped in
 * EthernetControlException, which needs no throws clause, so it is unchecked. setOutput and
 * getInput rely on the connection made in the constructor, and close disconnects it.
 */
package li.rudin.ethernetcontrol.modbus.wago;

import java.io.Closeable;
import java.io.IOException;

import li.rudin.ethernetcontrol.base.EthernetControlException;

import net.wimpi.modbus.facade.ModbusTCPMaster;

public class WagoControl implements Closeable {

    private static final int DEFAULT_PORT = 502;
    private ModbusTCPMaster master;

    public WagoControl(String ip) {
        try {
            master = new ModbusTCPMaster(ip, DEFAULT_PORT);
            // Connecting here means no separate connect step is needed before setOutput or
            // getInput.
            master.connect();
        } catch (Exception e) {
            throw new EthernetControlException("modbus-connection failed", e);
        }
    }

    public void setOutput(int num, boolean state) {
        try {
            // The coil is addressed by num directly, with no offset added.
            master.writeCoil(0, num, state);
        } catch (Exception e) {
            throw new EthernetControlException("write failed", e);
        }
    }

    public boolean getInput(int num) {
        try {
            // Reads the one coil num.
            return master.readCoils(num, 1).getBit(0);
        } catch (Exception e) {
            throw new EthernetControlException("write failed", e);
        }
    }

    @Override
    public void close() throws IOException {
        master.disconnect();
    }
}
