/*
 * Reads a compass bearing over I2C as a 16-bit value from two registers and exposes it as a
 * read-only double IO.
 */
package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

public class CMPS03 extends I2CDevice implements DoubleIOControl {

	private static final int BEARING_OFFSET_LOW = 3;
	private static final int BEARING_OFFSET_HIGH = 2;

	public CMPS03(final I2CControl i2c, final int address) {
		super(i2c, address);
	}

	public double getBearing() {
		final int bearingLow = readByte(BEARING_OFFSET_LOW);
		final int bearingHigh = readByte(BEARING_OFFSET_HIGH);
		// The bytes combine big-endian: high 13 and low 122 give 3450, returned as 345.0.
		final int ret = bearingHigh * 256 + bearingLow;
		// Raw value is in tenths of a degree
		return ret / 10.0;
	}

	@Override
	public DoubleIO getDoubleIO(final String... description) {
		return new DoubleIO(this);
	}

	/**
	 * Each read of the IO does two fresh register reads; nothing is cached.
	 */
	@Override
	public Double getIO(final DoubleIO io) {
		return getBearing();
	}

	@Override
	public void setIO(final DoubleIO io, final Double value) {
		throw new EthernetControlException("Not implemented/possible!");
	}

	@Override
	public void close() {
	}

}
