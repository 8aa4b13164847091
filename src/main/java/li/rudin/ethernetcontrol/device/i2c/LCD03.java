/*
 * Drives a character display over I2C. Command bytes and text characters are both written to
 * register 0, and the free-buffer and version values are read as single bytes. As a string IO it
 * only accepts writes, and each value is sent as one padded line.
 */
package li.rudin.ethernetcontrol.device.i2c;

import li.rudin.abstractio.control.StringIOControl;
import li.rudin.abstractio.i2c.I2CControl;
import li.rudin.abstractio.i2c.I2CDevice;
import li.rudin.abstractio.io.StringIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

public class LCD03 extends I2CDevice implements StringIOControl {

	// TODO Look at (actually x) other constants!!!

	public static final int BACKLIGHT_ENABLE = 0x13;
	public static final int BACKLIGHT_DISABLE = 0x14;
	public static final int SETCURSOR_HOME = 0x01;
	public static final int SETCURSOR_HORIZONTAL = 0x02;
	public static final int SETCURSOR_HORIZONTAL_VERTICAL = 0x03;
	public static final int SETCURSOR_HIDE = 0x04;
	public static final int SETCURSOR_UNDERLINE = 0x05;
	public static final int SETCURSOR_BLINKING = 0x06;
	public static final int SETCURSOR_BACKSPACE = 0x08;
	public static final int SETCURSOR_DOWN = 0x0A;
	public static final int SETCURSOR_UP = 0x0B;
	public static final int CLEAR_SCREEN = 0x0C;
	public static final int CARRIAGE_RETURN = 0x0D;
	public static final int CLEAR_COLUMN = 0x11;

	/**
	 * getFreeBuffer reads offset 0, the same offset that commands and text are written to.
	 */
	public static final int REGISTER_COMMAND = 0;
	public static final int REGISTER_FREE_FIFO = 0;
	public static final int REGISTER_VERSION = 3;

	public static final int MAX_HEIGHT = 4;
	/**
	 * The line length that writeLine checks against and pads to.
	 */
	public static final int MAX_WIDTH = 20;

	public LCD03(final I2CControl i2c, final int address) {
		super(i2c, address);
	}

	public void setBacklight(final boolean backlight) {
		if (backlight) {
			writeByte(REGISTER_COMMAND, BACKLIGHT_ENABLE);
		} else {
			writeByte(REGISTER_COMMAND, BACKLIGHT_DISABLE);
		}
	}

	public int getFreeBuffer() {
		return readByte(REGISTER_FREE_FIFO);
	}

	public void clearScreen() {
		writeByte(REGISTER_COMMAND, CLEAR_SCREEN);
	}

	public int getRevision() {
		return readByte(REGISTER_VERSION);
	}

	public void setCursorHome() {
		writeByte(REGISTER_COMMAND, SETCURSOR_HOME);
	}

	public void setHideCursor(final boolean hide) {
		if (hide) {
			writeByte(REGISTER_COMMAND, SETCURSOR_HIDE);
		} else {
			// TODO Check this...
			writeByte(REGISTER_COMMAND, SETCURSOR_BLINKING);
		}
	}

	/**
	 * Text longer than MAX_WIDTH throws. Shorter text is padded with spaces so that exactly 20
	 * bytes go out, one per char to the command register. "Hi" sends 'H', 'i' and 18 spaces, and
	 * an empty string sends 20 spaces.
	 */
	public void writeLine(String text) {
		if (text.length() > MAX_WIDTH) {
			throw new IllegalArgumentException("Text too long: " + text.length());
		}
		while (text.length() < MAX_WIDTH) {
			text += " ";
		}
		for (int i = 0; i < text.length(); i++) {
			writeByte(REGISTER_COMMAND, text.charAt(i));
		}
	}

	@Override
	public String getIO(final StringIO io) {
		throw new EthernetControlException("Not implemented!");
	}

	@Override
	public StringIO getStringIO(final String... description) {
		return new StringIO(this);
	}

	@Override
	public void setIO(final StringIO io, final String value) {
		// Each set writes one full line with the same length limit as writeLine.
		writeLine(value);
	}

	@Override
	public void close() {
	}
}
