package javax.comm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Replacement for javax.comm's port lookup (see README): the ports are those jSerialComm lists,
 * named by their system path (e.g. /dev/ttyUSB0).
 */
public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;

	private final com.fazecast.jSerialComm.SerialPort port;

	private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
	}

	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		Vector<CommPortIdentifier> ret = new Vector<CommPortIdentifier>();
		for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
			ret.add(new CommPortIdentifier(port));
		}
		return ret.elements();
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	public String getName() {
		return port.getSystemPortPath();
	}

	/**
	 * Opens the port; reads wait at most timeout milliseconds for data.
	 */
	public SerialPort open(String appName, int timeout) throws IOException {
		if (!port.openPort()) {
			throw new IOException("Could not open " + getName());
		}
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, timeout, 0);
		return new SerialPort(port);
	}
}
