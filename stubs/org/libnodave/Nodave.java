package org.libnodave;

/**
 * Stand-in for libnodave's Nodave (see README): the S7 area codes and the byte helper that the S7
 * classes use.
 */
public class Nodave {
	public static final int daveInputs = 0x81;
	public static final int daveFlags = 0x83;
	public static final int daveDB = 0x84;
	public static final int daveCounter = 28;
	public static final int daveTimer = 29;

	/**
	 * The value as 4 bytes, most significant first, as the PLC keeps it.
	 */
	public static byte[] bswap_32(int value) {
		return java.nio.ByteBuffer.allocate(4).putInt(value).array();
	}
}
