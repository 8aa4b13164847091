package standin;

import java.net.InetAddress;

import net.wimpi.modbus.ModbusCoupler;
import net.wimpi.modbus.net.ModbusTCPListener;
import net.wimpi.modbus.procimg.SimpleDigitalOut;
import net.wimpi.modbus.procimg.SimpleProcessImage;

/**
 * Stand-in for a WAGO Modbus TCP coupler (see README), on jamod's own slave: 16 coils on TCP port
 * 502 of 127.0.0.1.
 * Arguments: [port]
 */
public class WagoCoupler {

	public static ModbusTCPListener start(int port) {
		SimpleProcessImage image = new SimpleProcessImage();
		for (int i = 0; i < 16; i++) {
			image.addDigitalOut(new SimpleDigitalOut());
		}
		ModbusCoupler.getReference().setProcessImage(image);
		ModbusCoupler.getReference().setMaster(false);
		ModbusTCPListener listener = new ModbusTCPListener(3, InetAddress.getLoopbackAddress());
		listener.setPort(port);
		listener.start();
		return listener;
	}

	public static void main(String[] args) {
		start(StandInServer.port(args, 502));
	}
}
