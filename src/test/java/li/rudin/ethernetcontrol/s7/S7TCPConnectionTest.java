/*
 * Reads and writes S7 addresses through S7TCPConnection against an S7Plc server on port 102; one
 * connection serves all tests. Covers marker bits, bytes and words, data block words and double
 * words, and whole blocks. Also covers addresses refused locally or by the PLC, the CLI, and
 * S7MPIConnection over a serial line that reaches the same PLC.
 */
package li.rudin.ethernetcontrol.s7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import li.rudin.abstractio.io.BooleanIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import standin.S7Plc;
import tests.ethernetcontrol.test.TestSupport;

public class S7TCPConnectionTest {

	private static S7Plc plc;
	private static S7TCPConnection conn;

	@BeforeClass
	public static void start() throws Exception {
		plc = new S7Plc(102);
		conn = new S7TCPConnection("127.0.0.1");
	}

	@AfterClass
	public static void stop() throws Exception {
		conn.close();
		plc.close();
	}

	@Test
	public void writesAndReadsBack() {
		conn.write("M100.0", true);
		assertTrue(conn.readBoolean("M100.0"));
		conn.write("MB3", 100);
		assertEquals(100, conn.readInteger("MB3").intValue());
		conn.write("MW12", 1234);
		assertEquals(1234, conn.readInteger("MW12").intValue());
		conn.write("DB100.DBD4", 123456789);
		// DBW2 covers bytes 2 and 3 and DBD4 starts at byte 4, so the second write leaves the
		// first intact; -300 reads back signed.
		conn.write("DB100.DBW2", -300);
		assertEquals(-300, conn.readInteger("DB100.DBW2").intValue());
		assertEquals(123456789, conn.readInteger("DB100.DBD4").intValue());

		BooleanIO bit = conn.getBooleanIO("DB100.DBX0.1");
		conn.write("DB100.DBX0.0", true);
		// Enabling bit 1 must leave bit 0, written just before, set.
		bit.enable();
		assertTrue(bit.get());
		bit.disable();
		assertFalse(bit.get());
		// disable cleared only bit 1.
		assertTrue(conn.readBoolean("DB100.DBX0.0"));
	}

	@Test
	public void blocks() {
		conn.writeBlock(101, new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, conn.readBlock(101, 3));
		// Reads two bytes starting at offset 1.
		assertArrayEquals(new byte[] { 2, 3 }, conn.readBlock(101, 1, 2));
	}

	@Test
	public void refusedAddresses() {
		assertThrows(IllegalArgumentException.class, () -> conn.read("X1"));
		// An unknown area and a bit number above 7 are refused before any request is sent.
		assertThrows(IllegalArgumentException.class, () -> conn.read("M1.9"));
		EthernetControlException e = assertThrows(EthernetControlException.class, () -> conn.read("DB100.DBW65535"));
		// The PLC's error code is kept in the exception.
		assertEquals(S7Plc.RESULT_NOT_AVAILABLE, e.getResultValue());
	}

	@Test
	public void cli() {
		String out = TestSupport.cli("open 3 127.0.0.1", "create 2 DB100.DBW20", "set 7", "get", "close");
		assertTrue(out, out.contains("7\n"));
	}

	@Test
	public void mpiOverSerialLine() throws Exception {
		// socat joins the serial device path to the PLC's TCP port.
		Process socat = TestSupport.socat("/dev/ttyUSB7", 102);
		try {
			S7MPIConnection mpi = new S7MPIConnection("/dev/ttyUSB7", 2);
			mpi.write("DB100.DBW30", 42);
			// The MPI write is read back through the TCP connection, so both reach the same
			// memory.
			assertEquals(42, conn.readInteger("DB100.DBW30").intValue());
			mpi.close();
			// Closing frees the port for the next connection.
			mpi = new S7MPIConnection("/dev/ttyUSB7", 2);
			assertEquals(42, mpi.readInteger("DB100.DBW30").intValue());
			mpi.close();
		} finally {
			socat.destroy();
		}
	}
}
