package org.libnodave;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for libnodave's interface to a PLC (see README). It does not speak the S7 protocol:
 * every call goes as one request of this stand-in's own design over the given streams, answered by
 * standin.S7Plc.
 * Request: op (byte), area, db, start, length (ints), then the bytes to write.
 * Reply: result code (int, 0 for OK), length (int), then the bytes read.
 */
public class PLCinterface {
	public static final int OP_ADAPTER = 'A';
	public static final int OP_CLOSE_ADAPTER = 'X';
	public static final int OP_CONNECT = 'C';
	public static final int OP_DISCONNECT = 'D';
	public static final int OP_READ = 'R';
	public static final int OP_WRITE = 'W';
	/**
	 * Returned when the streams fail, as the PLC sent no code.
	 */
	public static final int RESULT_NO_ANSWER = -1;

	private final DataOutputStream out;
	private final DataInputStream in;

	/**
	 * name, localMPI and protocol are ignored; libnodave hands them to the adapter.
	 */
	public PLCinterface(OutputStream out, InputStream in, String name, int localMPI, int protocol) {
		this.out = new DataOutputStream(out);
		this.in = new DataInputStream(in);
	}

	public int initAdapter() {
		return request(OP_ADAPTER, 0, 0, 0, 0, null, null);
	}

	public int disconnectAdapter() {
		return request(OP_CLOSE_ADAPTER, 0, 0, 0, 0, null, null);
	}

	/**
	 * Sends data (may be null) and fills result (may be null) with the bytes the PLC answers.
	 */
	synchronized int request(int op, int area, int db, int start, int length, byte[] data, byte[] result) {
		try {
			out.writeByte(op);
			out.writeInt(area);
			out.writeInt(db);
			out.writeInt(start);
			out.writeInt(length);
			if (data != null) {
				out.write(data, 0, length);
			}
			out.flush();
			int code = in.readInt();
			byte[] answer = new byte[in.readInt()];
			in.readFully(answer);
			if (result != null) {
				System.arraycopy(answer, 0, result, 0, Math.min(answer.length, result.length));
			}
			return code;
		} catch (IOException e) {
			return RESULT_NO_ANSWER;
		}
	}
}
