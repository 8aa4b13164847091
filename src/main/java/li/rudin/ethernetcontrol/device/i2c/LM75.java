package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

/**
 * Only the first byte of register 0 is read, so the resolution is half a degree.
 */
public class LM75 extends I2CDevice implements DoubleIOControl {

	private static final int SIGN_MASK = 0x80;

	public LM75(final I2CControl i2c, final int address) {
		super(i2c, address);
	}

	public float getTemperature() {
		final int buffer = readByte(0);
		// Low 7 bits count half degrees; example 0x32 is 50, giving 25.0.
		float ret = buffer & (~SIGN_MASK);
		ret = ret / 2f;
		// With bit 7 set the magnitude is negated, e.g. 0x85 gives -2.5.
		if (isMaskSet(buffer, SIGN_MASK)) {
			ret = ret * (-1f);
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
