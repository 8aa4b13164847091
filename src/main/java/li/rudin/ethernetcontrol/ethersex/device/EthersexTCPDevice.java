/*
 * Sends each command as a text line over a TCP socket and reads one reply line back, with a
 * one-second limit on both connecting and reading. The host constructors open the connection at
 * once; reconnect closes the socket, waits a second and opens a fresh socket and streams.
 */
package li.rudin.ethernetcontrol.ethersex.device;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import li.rudin.ethernetcontrol.base.EthernetControlException;

public class EthersexTCPDevice extends EthersexDeviceBase implements Closeable
{
	private static final int TIMEOUT = 1000;
	
	private int port;
	private String host;
	private Socket socket;
	private PrintStream output;
	private BufferedReader input;
	
	/**
	 * Opens nothing, so request needs an instance built with a host.
	 */
	public EthersexTCPDevice(){}
	public EthersexTCPDevice(final String host)
	{
		this(host,2701);
	}
	public EthersexTCPDevice(final String host, final int port)
		{
			this.host = host;
			this.port = port;
			open();
		}
	private void open()
		{
			try
				{
					socket = new Socket();
					InetSocketAddress sockAddr = new InetSocketAddress(host, port);
					// A reply slower than 1000 ms makes readLine throw SocketTimeoutException, an
					// IOException that request wraps.
					socket.setSoTimeout(TIMEOUT);
					socket.connect(sockAddr, TIMEOUT);
					input  = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					output = new PrintStream(socket.getOutputStream());
				}
			catch(Exception e)
				{
					// Unknown host, refused connection and connect timeout all end here.
					throw new EthernetControlException("open", e);
				}
		}
	@Override
	public void close()
		{
			try
				{
					// A failure on close is ignored, so reconnect still goes on to open.
					socket.close();
				}
			catch (IOException e)
				{
				}
		}
	@Override
	public String request(final String message) throws EthernetControlException
		{
			try
				{
					output.println(message);
					return input.readLine();
				}
			catch(IOException e)
				{
					throw new EthernetControlException("request", e);
				}
		}
	
	public String getHost()
		{
			return host;
		}
	public int getPort()
		{
			return port;
		}
			
	@Override
	public void reconnect()
		{
			close();
			try
				{
					Thread.sleep(1000);
					open();
				}
			catch(Exception e)
				{
					throw new EthernetControlException("reconnect failure", e);
				}
		}
}
