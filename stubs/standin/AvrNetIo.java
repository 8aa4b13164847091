package standin;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for an AVR-NET-IO board (see README): answers SETPORT, GETPORT, GETSTATUS and GETADC
 * on TCP port 50290, keeps 8 pins and ADC channels 1..5, and logs each request.
 * Arguments: [port] [channel=raw ADC value ...], e.g. 50290 1=700
 */
public class AvrNetIo extends LineServer {

	private final boolean[] pins = new boolean[9];
	private final Map<Integer, Integer> adc;

	public AvrNetIo(int port, Map<Integer, Integer> adc) throws IOException {
		super(port, "NAK");
		this.adc = adc;
	}

	@Override
	protected synchronized String answer(String request) {
		String[] words = request.split("[ .]");
		switch (words[0]) {
		case "SETPORT":
			pins[number(words[1], 8)] = Integer.parseInt(words[2]) == 1;
			return "ACK";
		case "GETPORT":
			return pins[number(words[1], 8)] ? "1" : "0";
		case "GETSTATUS":
			StringBuilder ret = new StringBuilder("S");
			for (int pin = 8; pin >= 1; pin--) {
				ret.append(pins[pin] ? '1' : '0');
			}
			return ret.toString();
		case "GETADC":
			return adc.getOrDefault(number(words[1], 5), 0).toString();
		}
		throw new IllegalArgumentException(request);
	}

	private static int number(String text, int max) {
		int ret = Integer.parseInt(text);
		if (ret < 1 || ret > max) {
			throw new IllegalArgumentException(text);
		}
		return ret;
	}

	public static void main(String[] args) throws IOException {
		new AvrNetIo(port(args, 50290), values(args));
	}
}
