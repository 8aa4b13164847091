/*
 * Port expander driver. Pin operations read the 8-bit register, change one bit and write the byte
 * back, with levels inverted so that true means a cleared bit. Integer IO reads and writes the raw
 * byte with no inversion. Boolean IO carries its pin number in the "Pin" property.
 */
package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.control.BooleanIOControl;
import li.rudin.abstractio.control.IntegerIOControl;
import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;
import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.IntegerIO;

public class PCF8574 extends I2CDevice implements IntegerIOControl, BooleanIOControl {

	private static final String PROPERTY_PIN = "Pin";

	public PCF8574(final I2CControl i2c, final int address) {
		super(i2c, address);
	}

	public void setPort(final int port, final boolean state) {
		// Reading first keeps the other seven pins as they were when the single byte is written
		// back.
		final int currentState = getRegister();
		int setPoint;
		// Inverted logic for PCF8574
		if (state) {
			setPoint = clrBit(currentState, port);
		} else {
			setPoint = setBit(currentState, port);
		}
		writeByte(setPoint);
	}

	public boolean getPort(final int port) {
		final boolean value = isBitSet(getRegister(), port);
		return !value;
	}

	protected int getRegister() {
		return readByte();
	}

	@Override
	public Integer getIO(final IntegerIO io) {
		return readByte();
	}

	@Override
	public IntegerIO getIntegerIO(final String... description) {
		return new IntegerIO(this);
	}

	@Override
	public void setIO(final IntegerIO io, final Integer value) {
		writeByte(value.intValue());
	}

	@Override
	public BooleanIO getBooleanIO(final String... description) {
		final BooleanIO ret = new BooleanIO(this);
		// description[0] must be given because it is later read back as the integer pin, so
		// getBooleanIO() with no arguments throws.
		ret.setProperty(PROPERTY_PIN, description[0]);
		return ret;
	}

	public BooleanIO getBooleanIO(final Integer pin) {
		return getBooleanIO(pin.toString());
	}

	@Override
	public Boolean getIO(final BooleanIO io) {
		return getPort(io.getIntegerProperty(PROPERTY_PIN));
	}

	@Override
	public void setIO(final BooleanIO io, final Boolean value) {
		setPort(io.getIntegerProperty(PROPERTY_PIN), value);
	}

	@Override
	public void close() {
	}

}
