package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

/**
 * Only the first byte of register 0 is read, so the resolution is one degree.
 */
public class LM75 extends I2CDevice implements DoubleIOControl {

	private static final int SIGN_MASK = 0x80;

	public LM75(final I2CControl i2c, final int address) {
		super(i2c, address);
	}

	public float getTemperature() {
		final int buffer = readByte(0);
		// Whole degrees in two's complement; example 0x19 gives 25.0.
		float ret = buffer & (~SIGN_MASK);
		// With bit 7 set 128 is taken off, e.g. 0xFE gives -2.0.
		if (isMaskSet(buffer, SIGN_MASK)) {
			ret = ret - SIGN_MASK;
		}
		return ret;
	}

	@Override
	public DoubleIO getDoubleIO(final String... description) {
		return new DoubleIO(this);
	}

	@Override
	public Double getIO(final DoubleIO io) {
		return (double) getTemperature();
	}

	@Override
	public void setIO(final DoubleIO io, final Double value) {
		throw new EthernetControlException("Not possible!");
	}

	@Override
	public void close() {
	}
}
