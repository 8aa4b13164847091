package li.rudin.ethernetcontrol.s7.utils;

/**
 * General utils for s7 connections
 *
 */
public class S7Utils {


	/**
	 * Returns the bits of the buffer -> 0 is the lower bit
	 * @param buffer
	 * @return
	 */
	public static boolean[] getBits(int buffer) {
		if(buffer<0)
			buffer = 256+buffer;

		String binString = Integer.toBinaryString(buffer);

		boolean[] ret = new boolean[8];

		// The binary string is most-significant first, so positions are mirrored to make index 0
		// the lowest bit.
		for (int i = binString.length()-1; i>=0; i--) {
			int mirrorPos = binString.length()-1 - i;
			if(binString.charAt(i)=='1')
				ret[mirrorPos] = true;

		}

		return ret;

	}
}
