package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for an Ethersex board (see README): answers the ECMD commands of the ethersex package
 * on TCP and UDP port 2701 and logs each request. It keeps ports 0..3 (port and ddr; pin reads
 * back port), ADC channels, an I2C bus of byte registers per address, and the network settings.
 * Arguments: [port] [channel=raw ADC value ...], e.g. 2701 1=512 4=300
 */
public class EthersexBoard extends LineServer {

	private final int[] port = new int[4];
	private final int[] ddr = new int[4];
	private final Map<String, int[]> registers = Map.of("port", port, "ddr", ddr, "pin", port);
	private final Map<Integer, Integer> adc;
	private final Map<Integer, int[]> i2c = new TreeMap<Integer, int[]>();
	private final Map<String, String> network = new HashMap<String, String>(
			Map.of("ip", "127.0.0.1", "netmask", "255.0.0.0", "gw", "127.0.0.1", "mac", "02:00:00:00:00:01"));
	private final DatagramSocket udp;

	public EthersexBoard(int port, Map<Integer, Integer> adc) throws IOException {
		super(port, "parse error");
		this.adc = adc;
		udp = new DatagramSocket(port, InetAddress.getLoopbackAddress());
		listen(udp, this::serveUdp);
	}

	/**
	 * One datagram a request, one datagram a reply.
	 */
	private void serveUdp() {
		byte[] buffer = new byte[512];
		try {
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				byte[] reply = (reply(new String(buffer, 0, packet.getLength())) + "\n").getBytes();
				udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
			}
		} catch (IOException e) {
			// closed
		}
	}

	@Override
	protected synchronized String answer(String request) {
		String[] words = request.split("\\s+");
		switch (words[0]) {
		case "io":
			int[] register = registers.get(words[2]);
			int num = Integer.parseInt(words[3]);
			if (words[1].equals("set")) {
				int mask = words.length > 5 ? Integer.parseInt(words[5], 16) : 0xFF;
				register[num] = (register[num] & ~mask) | (Integer.parseInt(words[4], 16) & mask);
				return "OK";
			}
			return String.format("%s %d: 0x%02x", words[2], num, register[num]);
		case "adc":
			return String.format("%03X", adc.getOrDefault(Integer.parseInt(words[2]), 0));
		case "i2c":
			return i2c(words);
		case "ip":
		case "netmask":
		case "gw":
		case "mac":
			if (words.length > 1) {
				network.put(words[0], words[1]);
				return "OK";
			}
			return network.get(words[0]);
		case "version":
			return "stand-in 1.0";
		// This only answers OK and drops the connection through closesAfter; a real Ethersex board
		// reboots on reset.
		case "reset":
			return "OK";
		}
		throw new IllegalArgumentException(request);
	}

	/**
	 * rbb/wbb read and write register 0, rbd/wbd the register given; detect lists the addresses
	 * written to.
	 */
	private String i2c(String[] words) {
		if (words[1].equals("detect")) {
			StringBuilder ret = new StringBuilder();
			for (int address : i2c.keySet()) {
				ret.append(String.format("detected at: 0x%02x (%d)\n", address, address));
			}
			return ret.toString().trim();
		}
		if (!words[1].matches("[rw]b[bd]")) {
			throw new IllegalArgumentException(words[1]);
		}
		int address = Integer.parseInt(words[2]);
		int[] bytes = i2c.getOrDefault(address, new int[256]);
		int register = words[1].endsWith("d") ? Integer.parseInt(words[3]) : 0;
		if (words[1].startsWith("w")) {
			bytes[register] = Integer.parseInt(words[words.length - 1], 16);
			i2c.put(address, bytes);
		}
		return String.format("0x%02x", bytes[register]);
	}

	@Override
	protected boolean closesAfter(String request) {
		return request.equals("reset");
	}

	public static void main(String[] args) throws IOException {
		new EthersexBoard(port(args, 2701), values(args));
	}
}
