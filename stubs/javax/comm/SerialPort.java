package javax.comm;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for javax.comm's serial port (see README), handing the work to jSerialComm.
 */
public class SerialPort {
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
	public static final int PARITY_ODD = com.fazecast.jSerialComm.SerialPort.ODD_PARITY;

	private final com.fazecast.jSerialComm.SerialPort port;

	SerialPort(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
	}

	/**
	 * javax.comm throws UnsupportedCommOperationException for settings it cannot apply; this stub
	 * never throws and ignores whether jSerialComm accepted them.
	 */
	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) {
		port.setComPortParameters(baudRate, dataBits, stopBits, parity);
	}

	public InputStream getInputStream() {
		return port.getInputStream();
	}

	public OutputStream getOutputStream() {
		return port.getOutputStream();
	}

	public void close() {
		port.closePort();
	}
}
