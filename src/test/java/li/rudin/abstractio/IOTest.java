/*
 * Exercises the abstract IO layer: filters, change listeners, counters and verify-write on BaseIO,
 * throttling in BufferedIO, the boolean and range filters, and the string-based IOUtils factory.
 * Two controls back the IOs. One is a PseudoControl whose loop callback feeds writes back to
 * reads. The other is the in-memory Memory class, whose single value field lets a test plant and
 * inspect the raw value below any filter.
 */
package li.rudin.abstractio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import li.rudin.abstractio.control.BooleanIOControl;
import li.rudin.abstractio.control.ByteIOControl;
import li.rudin.abstractio.control.DateIOControl;
import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.exception.VerificationException;
import li.rudin.abstractio.filter.IOFilter;
import li.rudin.abstractio.filter.InvertedBooleanFilter;
import li.rudin.abstractio.filter.RangeFilter;
import li.rudin.abstractio.io.BaseIO;
import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.BufferedIO;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.abstractio.io.DateIO;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import tests.ethernetcontrol.test.PseudoControl;
import tests.ethernetcontrol.test.PseudoControlLoopCallback;

public class IOTest {

	private final PseudoControl control = new PseudoControl();
	{
		// The loop callback makes each read return the last value written; removing it later
		// breaks that.
		control.setCallback(new PseudoControlLoopCallback());
	}

	/**
	 * Keeps the last value written to any of its IOs.
	 */
	private static class Memory implements BooleanIOControl, DoubleIOControl, DateIOControl {
		/**
		 * Shared by all three IO kinds, so the last write of any type wins, and a read of another
		 * type would fail its cast.
		 */
		Object value;
		public BooleanIO getBooleanIO(String... args) { return new BooleanIO(this); }
		public void setIO(BooleanIO io, Boolean value) { this.value = value; }
		public Boolean getIO(BooleanIO io) { return (Boolean) value; }
		public DoubleIO getDoubleIO(String... args) { return new DoubleIO(this); }
		public void setIO(DoubleIO io, Double value) { this.value = value; }
		public Double getIO(DoubleIO io) { return (Double) value; }
		public DateIO getDateIO(String... args) { return new DateIO(this); }
		public void setIO(DateIO io, Date value) { this.value = value; }
		public Date getIO(DateIO io) { return (Date) value; }
		public void close() {}
	}

	@Test
	public void baseIOFiltersCountsAndTellsListeners() {
		ByteIO io = control.getByteIO("a");
		io.setFilter(new IOFilter<Integer>() {
			public Integer setFilter(Integer value) { return value * 2; }
			public Integer getFilter(Integer value) { return value + 1; }
		});
		Vector<Object> heard = new Vector<Object>();
		io.addChangeListener((source, value) -> heard.add(value));
		// The write filter doubles 5 to 10 before the control sees it, and listeners get the same
		// 10.
		io.set(5);
		assertEquals(10, control.lastByteValue);
		// Read back as 10 and raised by the read filter to 11; this is the only read so far, so
		// the read count is 1.
		assertEquals(11, io.get().intValue());
		assertEquals(List.of(10), heard);
		assertEquals(1, io.getReadCount());
		assertEquals(1, io.getWriteCount());

		io.setVerifyWrite(true);
		io.set(3);
		// Writes 6 and reads back 6 for verification, so the check passes even though get reports
		// 7 after the read filter.
		assertEquals(7, io.get().intValue());
		control.setCallback(null);
		// Without the loop callback the read-back no longer matches the 8 written, so set throws.
		assertThrows(VerificationException.class, () -> io.set(4));
	}

	@Test
	public void bufferedIOThrottles() {
		ByteIO io = control.getByteIO("a");
		BufferedIO<Integer, ByteIOControl, ByteIO> buffered = io.getBufferedIO();
		buffered.set(1);
		buffered.set(2);
		// The second write came too soon after the first and was held back, so the control still
		// holds 1.
		assertEquals(1, control.lastByteValue);
		assertEquals(1, buffered.getBufferedWriteCount());
		assertEquals(1, buffered.get().intValue());
		io.set(3);
		// The direct write of 3 is not seen: the buffered IO answers from its cached value without
		// a new read.
		assertEquals(1, buffered.get().intValue());
		assertEquals(1, buffered.getBufferedReadCout());
	}

	@Test
	public void filtersOnIOs() {
		Memory memory = new Memory();
		BooleanIO bool = memory.getBooleanIO();
		bool.setFilter(new InvertedBooleanFilter());
		bool.set(true);
		// The inverting filter stores true as false and turns it back on read.
		assertEquals(false, memory.value);
		assertTrue(bool.get());
		// disable goes through the filter as well, so the stored value flips to true.
		bool.disable();
		assertEquals(true, memory.value);

		DoubleIO voltage = memory.getDoubleIO();
		voltage.setFilter(new RangeFilter(0, 1023, 0, 5));
		voltage.set(2.5);
		// The range filter maps 0 to 5 onto 0 to 1023: 2.5 / 5 * 1023 = 511.5. Reading 1023 maps
		// back to 5.0.
		assertEquals(511.5, memory.value);
		memory.value = 1023.0;
		assertEquals(5.0, voltage.get(), 1e-9);
	}

	@Test
	public void genericControlsAndIOs() {
		assertTrue(IOUtils.createGenericControl(PseudoControl.class, new String[0]) instanceof PseudoControl);
		BaseIO<?, ?, ?> io = IOUtils.createGenericIO(IOType.BYTE, control, new String[] { "a" });
		// Generic IOs take and return strings, so the byte 12 goes in as "12" and comes out as
		// "12".
		IOUtils.setGenericIO(io, "12");
		assertEquals("12", IOUtils.getGenericIO(io));
		Memory memory = new Memory();
		IOUtils.setGenericIO(memory.getDateIO(), "2026-12-13");
		// GregorianCalendar counts months from zero, so 11 is the twelfth month of the parsed
		// text.
		assertEquals(new GregorianCalendar(2026, 11, 13).getTime(), memory.value);

		// Each failure here surfaces as EthernetControlException: a class that is no control, an
		// IO type the control lacks, and text that does not parse.
		assertThrows(EthernetControlException.class, () -> IOUtils.createGenericControl(String.class, new String[0]));
		assertThrows(EthernetControlException.class, () -> IOUtils.createGenericIO(IOType.BOOLEAN, control, new String[] { "a" }));
		assertThrows(EthernetControlException.class, () -> IOUtils.setGenericIO(io, "twelve"));
	}
}
