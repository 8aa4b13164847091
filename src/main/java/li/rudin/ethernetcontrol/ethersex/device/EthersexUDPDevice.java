/*
 * Sends each command with a trailing line feed as one UDP datagram to a connected host and port,
 * 2701 by default, and returns the text of the single reply datagram. Receiving waits at most one
 * second. A timeout or I/O error becomes EthernetControlException.
 */
package li.rudin.ethernetcontrol.ethersex.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import li.rudin.ethernetcontrol.base.EthernetControlException;

@Deprecated
public class EthersexUDPDevice extends EthersexDeviceBase
{
	private final String host;
	private final DatagramSocket socket;
	
	public EthersexUDPDevice(final String host) throws IOException
		{
			this(host,2701);
		}
	public EthersexUDPDevice(final String host, final int port) throws IOException
		{
			socket = new DatagramSocket();
			this.host = host;
			socket.connect(InetAddress.getByName(host), port);
			socket.setSoTimeout(1000);
		}
	public void close()
		{
			socket.close();
		}
	@Override
	public String request(String message) throws EthernetControlException
		{
			message += LF;
			try
				{
					DatagramPacket packet = new DatagramPacket(message.getBytes(), message.length());
					socket.send(packet);
					
					final int BUFFER_SIZE = 512;
					
					// A reply longer than 512 bytes is cut to the buffer size by receive.
					packet = new DatagramPacket(new byte[BUFFER_SIZE],BUFFER_SIZE);
					socket.receive(packet);
					
					return new String(packet.getData(), 0, packet.getLength());
				}
			catch (IOException e)
				{
					throw new EthernetControlException("write()", e);
				}
		}
	
	public String getHost()
		{
			return host;
		}
	
}
