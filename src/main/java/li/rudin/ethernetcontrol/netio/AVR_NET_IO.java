/*
 * Talks to a network I/O board over a line-based text protocol on TCP port 50290: each command is
 * one line and each reply is one line. getPin, setPin, getPort and getADC build commands and parse
 * the reply. The BooleanIOControl methods map a BooleanIO's Pin property onto getPin and setPin.
 * All requests share one socket and reader, so a reply pairs with a command only by the order they
 * are sent. The no-argument constructor leaves socket, input and output unset.
 */
package li.rudin.ethernetcontrol.netio;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

import li.rudin.abstractio.control.BooleanIOControl;
import li.rudin.abstractio.io.BooleanIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

public class AVR_NET_IO implements BooleanIOControl, Closeable {

	private Socket socket;
	private PrintStream output;
	private BufferedReader input;
	private final static String PROPERTY_PIN = "Pin";

	public AVR_NET_IO(){

	}

	public AVR_NET_IO(String ip) {
		try {
			socket = new Socket(ip, 50290);
			input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			output = new PrintStream(socket.getOutputStream());
		} catch (Exception e) {
			throw new EthernetControlException("constructor", e);
		}
	}

	/**
	 * Blocks until the next reply line; if the board closes the connection, readLine gives null
	 * and the caller's parsing throws, which each caller wraps in EthernetControlException.
	 */
	private String request(String message) throws IOException {
		// println sends the command once, with its line end.
		output.println(message);
		return input.readLine();
	}

	@Override
	public void close(){
		try {
			socket.close();
		} catch (IOException e) {
			// Ignore failures while closing
		}
	}

	/**
	 * Pins run from 1 to 8; a reply starting with '1' means set, any other first character means
	 * not set.
	 */
	public boolean getPin(int pin){
		if (pin < 1 || pin > 8){
			throw new IllegalArgumentException("Illegal pin-value: "+pin);
		}
		try {
			String response = request("GETPORT "+pin);
			if (response.charAt(0) == '1'){
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw new EthernetControlException("getPin", e);
		}
	}

	public void setPin(int pin, boolean state){
		if (pin < 1 || pin > 8){
			throw new IllegalArgumentException("Illegal pin-value: "+pin);
		}
		try {
			String response;
			if (state){
				response = request("SETPORT "+pin+".1");
			} else {
				response = request("SETPORT "+pin+".0");
			}
			// An acknowledge responds with A
			if (response.charAt(0) != 'A'){
				// This exception is thrown inside the try, so the catch below wraps it again and
				// callers see it as the cause.
				throw new EthernetControlException("Command not acknowledged");
			}
		} catch (Exception e) {
			throw new EthernetControlException("getPin", e);
		}
	}

	/**
	 * The reply must start with 'S'; the character at index 8 becomes bit 0 and index 1 becomes
	 * bit 7, so "S10000001" gives 1 + 128 = 129. A reply shorter than nine characters throws an
	 * index exception, which is wrapped.
	 */
	public int getPort(){
		try {
			String response = request("GETSTATUS");
			if (response.charAt(0) != 'S'){
				throw new EthernetControlException("Unknown response: "+response);
			}
			int ret = 0;
			for (int i = 0; i<8; i++){
				boolean bitSet = response.charAt(8-i) == '1';
				if (bitSet) {
					ret = ret | 1<<i;
				}
			}
			return ret;
		} catch (Exception e) {
			throw new EthernetControlException("getPort", e);
		}
	}

	/**
	 * Ports run from 1 to 5; the reply is trimmed and parsed as a decimal integer, and a
	 * non-numeric reply throws NumberFormatException, which is wrapped.
	 */
	public int getADC(int port){
		if (port < 1 || port > 5){
			throw new IllegalArgumentException("Illegal port-value: "+port);
		}
		try {
			String response = request("GETADC "+port);
			return Integer.parseInt(response.trim());
		} catch (Exception e) {
			throw new EthernetControlException("getPin", e);
		}
	}

	@Override
	public BooleanIO getBooleanIO(String... description) {
		BooleanIO io = new BooleanIO(this);
		io.setProperty(PROPERTY_PIN, description[0]);
		return io;
	}

	@Override
	public Boolean getIO(BooleanIO io) {
		return getPin(io.getIntegerProperty(PROPERTY_PIN));
	}

	@Override
	public void setIO(BooleanIO io, Boolean value) {
		setPin(io.getIntegerProperty(PROPERTY_PIN), value);
	}
}
