package org.libnodave;

import java.nio.ByteBuffer;

/**
 * Stand-in for libnodave's connection to one PLC (see README): reads and writes memory areas
 * through its interface and keeps the bytes of the last read for the getters.
 */
public abstract class S7Connection {
	private final PLCinterface iface;
	private final int address;
	private final int slot;
	private ByteBuffer result = ByteBuffer.allocate(0);

	protected S7Connection(PLCinterface iface, int address, int slot) {
		this.iface = iface;
		this.address = address;
		this.slot = slot;
	}

	public int connectPLC() {
		return iface.request(PLCinterface.OP_CONNECT, address, slot, 0, 0, null, null);
	}

	public int disconnectPLC() {
		return iface.request(PLCinterface.OP_DISCONNECT, 0, 0, 0, 0, null, null);
	}

	public int readBytes(int area, int db, int start, int length, byte[] buffer) {
		byte[] bytes = new byte[length];
		int code = iface.request(PLCinterface.OP_READ, area, db, start, length, null, bytes);
		if (code == 0) {
			result = ByteBuffer.wrap(bytes);
			System.arraycopy(bytes, 0, buffer, 0, length);
		}
		return code;
	}

	public int writeBytes(int area, int db, int start, int length, byte[] buffer) {
		return iface.request(PLCinterface.OP_WRITE, area, db, start, length, buffer, null);
	}

	public int getS8(int pos) {
		return result.get(pos);
	}

	public int getS16(int pos) {
		return result.getShort(pos);
	}

	public int getS32(int pos) {
		return result.getInt(pos);
	}
}
