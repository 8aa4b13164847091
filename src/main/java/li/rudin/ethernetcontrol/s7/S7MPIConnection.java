/*
 * Opens a PLC connection through an MPI adapter on a named serial port and hands it to the shared
 * S7 base class. The constructor scans the serial port identifiers for a name match. It opens that
 * port at 38400 baud with 8 data bits, 1 stop bit and odd parity, initializes the adapter,
 * connects to the PLC at the given MPI address, and only then calls init. If no port matches, the
 * constructor returns with conn still null.
 */
package li.rudin.ethernetcontrol.s7;

import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.s7.base.S7BaseConnection;

import org.libnodave.MPIConnection;
import org.libnodave.MPIinterface;

public class S7MPIConnection extends S7BaseConnection {

	private MPIConnection conn;
	private SerialPort serialPort;

	public S7MPIConnection() {
	}

	@SuppressWarnings("unchecked")
	public S7MPIConnection(String comPort, int mpiAddress) {
		try {
			Enumeration<CommPortIdentifier> e = CommPortIdentifier.getPortIdentifiers();
			while (e.hasMoreElements()){
				CommPortIdentifier port = e.nextElement();
				if (port.getPortType() == CommPortIdentifier.PORT_SERIAL){
					if (port.getName().equals(comPort)){
						// Found our port
						SerialPort p = (SerialPort) port.open("S7MPIConnection", 2000);
						serialPort = p;

						p.setSerialPortParams(38400,
								SerialPort.DATABITS_8,
								SerialPort.STOPBITS_1,
								SerialPort.PARITY_ODD);
						MPIinterface di = new MPIinterface(p.getOutputStream(), p.getInputStream(), "IF1", 0, 0);

						int res = di.initAdapter();
						// A nonzero result stops the constructor before any PLC connection is
						// tried.
						if (res != 0){
							throw new EthernetControlException("initAdapter failed with "+res);
						}
						conn = new MPIConnection(di, mpiAddress);
						conn.connectPLC();
						super.init(conn);
					}
				}
			}
		} catch (Exception ex){
			// The port is closed only if it had been opened before the failure, so it is not left
			// held.
			if (serialPort != null)
				serialPort.close();
			throw new EthernetControlException("constructor", ex);
		}
	}
	@Override
	public void close() {
		conn.disconnectPLC();
		serialPort.close();
	}
}
