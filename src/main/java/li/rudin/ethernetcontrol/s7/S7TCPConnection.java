package li.rudin.ethernetcontrol.s7;

import java.io.IOException;
import java.net.Socket;

import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.s7.base.S7BaseConnection;

import org.libnodave.PLCinterface;
import org.libnodave.TCPConnection;

public class S7TCPConnection extends S7BaseConnection {

	private PLCinterface di;
	private TCPConnection dc;
	private Socket sock;

	public S7TCPConnection() {
	}
	/**
	 * Create a new TCP Connection to a device at specified address
	 * @param host Address of host, possible Ip or DNS
	 * @throws EthernetControlException something went wrong during instance-creation
	 */
	public S7TCPConnection(String host) throws EthernetControlException {
		try {
			// Port 102 is the standard ISO-on-TCP port for S7 controllers.
			sock = new Socket(host, 102);
			di = new PLCinterface(sock.getOutputStream(), sock.getInputStream(), "IF1", 0x86, 4);

			// The return value is not checked, unlike connectPLC below.
			di.initAdapter();

			// Rack 0, slot 2.
			dc = new TCPConnection(di, 0, 2);
			int res = dc.connectPLC();
			checkResult(res, null);
			super.init(dc);
		} catch (Exception ex){
			throw new EthernetControlException("constructor", ex);
		}
	}

	@Override
	public void close() {
		// The PLC is disconnected before the adapter it runs over, and then the socket is closed.
		dc.disconnectPLC();
		di.disconnectAdapter();
		try {
			sock.close();
		} catch (IOException e) {
			throw new EthernetControlException("close", e);
		}
	}
}
