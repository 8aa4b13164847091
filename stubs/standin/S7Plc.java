package standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.libnodave.Nodave;
import org.libnodave.PLCinterface;

/**
 * Stand-in for a Siemens S7 PLC (see README): answers the requests of the org.libnodave stand-in on
 * TCP port 102 and logs each one. It keeps flags, inputs, timers, counters and one byte array per
 * DB, 65536 bytes each, zero at start.
 * Arguments: [port]
 */
public class S7Plc extends StandInServer {

	private static final int SIZE = 65536;
	public static final int RESULT_UNKNOWN_REQUEST = 1;
	public static final int RESULT_NOT_AVAILABLE = 10;

	private static final List<Integer> AREAS = List.of(Nodave.daveFlags, Nodave.daveInputs, Nodave.daveTimer, Nodave.daveCounter);
	private final Map<Integer, byte[]> memory = new HashMap<Integer, byte[]>();

	public S7Plc(int port) throws IOException {
		super(port);
	}

	@Override
	protected void serve(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		while (true) {
			int op;
			try {
				op = in.readByte();
			} catch (EOFException e) {
				return;
			}
			int area = in.readInt(), db = in.readInt(), start = in.readInt(), length = in.readInt();
			byte[] data = new byte[op == PLCinterface.OP_WRITE ? length : 0];
			in.readFully(data);
			System.out.printf("S7Plc < %c area 0x%x db %d start %d length %d %s%n", op, area, db, start, length, Arrays.toString(data));
			byte[] answer = new byte[0];
			int result = 0;
			synchronized (memory) {
				byte[] bytes = area(area, db);
				if (op != PLCinterface.OP_READ && op != PLCinterface.OP_WRITE) {
					result = "ACDX".indexOf(op) < 0 ? RESULT_UNKNOWN_REQUEST : 0;
				} else if (bytes == null || start < 0 || length < 0 || start + length > SIZE) {
					result = RESULT_NOT_AVAILABLE;
				} else if (op == PLCinterface.OP_READ) {
					answer = Arrays.copyOfRange(bytes, start, start + length);
				} else {
					System.arraycopy(data, 0, bytes, start, length);
				}
			}
			out.writeInt(result);
			out.writeInt(answer.length);
			out.write(answer);
			out.flush();
		}
	}

	private byte[] area(int area, int db) {
		if (area == Nodave.daveDB) {
			// Any DB number is created on first use, whereas a real S7 PLC refuses access to a DB
			// that is not loaded.
			return memory.computeIfAbsent(SIZE + db, key -> new byte[SIZE]);
		}
		return AREAS.contains(area) ? memory.computeIfAbsent(area, key -> new byte[SIZE]) : null;
	}

	public static void main(String[] args) throws IOException {
		new S7Plc(port(args, 102));
	}
}
