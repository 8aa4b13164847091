/*
 * Base class for I2C devices. It binds a bus control to one device address and forwards each byte
 * read or write to that address. It also offers integer bit and mask helpers for building and
 * testing register values. The address can be changed after construction, and later calls use the
 * new one.
 */
package li.rudin.abstractio.i2c;

public abstract class I2CDevice {
	
	private final I2CControl i2c;
	protected int address;
	
	public I2CDevice(I2CControl i2c, int address) {
		this.i2c = i2c;
		this.address = address;
	}

	public void setAddress(int address) {
		this.address = address;
	}
	
	protected int readByte() {
		return i2c.readByte(address);
	}
	
	protected void writeByte(int value) {
		i2c.writeByte(address, value);
	}
	
	protected int readByte(int register) {
		return i2c.readByte(address, register);
	}
	
	protected void writeByte(int register, int value) {
		i2c.writeByte(address, register, value);
	}

	protected boolean isBitSet(int value, int bitNumber) {
		return isMaskSet(value, 1 << bitNumber);
	}
	
	protected boolean isBitCleared(int value, int bitNumber) {
		return isMaskCleared(value, 1 << bitNumber);
	}
	
	protected boolean isMaskSet(int value, int mask) {
		// A mask counts as set only when every one of its bits is set; for example, value 0b0110
		// with mask 0b0011 gives false.
		if ((value & mask) == mask) return true;
		return false;
	}
	
	protected boolean isMaskCleared(int value, int mask) {
		if ((value & mask) == 0) return true;
		return false;
	}
	
	protected int setBit(int value, int bitNumber) {
		return setMask(value, 1 << bitNumber);
	}
	
	protected int clrBit(int value, int bitNumber) {
		return clrMask(value, 1 << bitNumber);
	}
	
	protected int setMask(int value, int mask) {
		return (value | mask);
	}
	
	protected int clrMask(int value, int mask) {
		return (value & ~mask);
	}
	
	public int getAddress() {
		return address;
	}

}
