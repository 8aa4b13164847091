/*
 * Round-trips values through CSVPrinter and CSVReader and checks the fixed-size logger buffers.
 * Printing flattens nested arrays into one row and quotes only strings, so the reader can give
 * numbers back as numbers.
 */
package li.rudin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;

import li.rudin.ethernetcontrol.logger.buffer.BooleanBuffer;
import li.rudin.ethernetcontrol.logger.buffer.IntegerBuffer;

public class CSVTest {

	@Test
	public void printAndReadBack() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CSVPrinter printer = new CSVPrinter(out);
		// The nested Object array and int array are spread into the row, giving the five fields
		// 1,"a",2.5,3,4.
		printer.print(1, "a", new Object[] { 2.5, new int[] { 3, 4 } });
		printer.print("b", 5);
		printer.close();
		assertEquals("1,\"a\",2.5,3,4\n\"b\",5\n", out.toString());

		CSVReader reader = new CSVReader(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(List.of(1, "a", 2.5, 3, 4), reader.readObjects());
		// readValues gives the raw field text with quotes removed, so the number 5 comes back as
		// the string "5".
		assertEquals(List.of("b", "5"), reader.readValues());
		// An unquoted field that is not a number, like x, makes readObjects fail.
		assertThrows(CSVReaderException.class, () -> new CSVReader(new ByteArrayInputStream("1,x\n".getBytes())).readObjects());
	}

	@Test
	public void buffersDropTheOldestAndExportXML() {
		IntegerBuffer integers = new IntegerBuffer(2);
		integers.log(1);
		integers.log(2);
		integers.log(3);
		// With room for two entries, logging 3 drops the oldest one, 1.
		assertEquals(List.of(2, 3), List.of(integers.getBuffer(new Integer[0])));

		BooleanBuffer booleans = new BooleanBuffer(3);
		booleans.log(true);
		booleans.log(false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		booleans.exportXML(out);
		assertEquals(List.of(true, false), new XMLDecoder(new ByteArrayInputStream(out.toByteArray())).readObject());
	}
}
