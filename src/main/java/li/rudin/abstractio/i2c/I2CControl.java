/*
 * Reads or writes single bytes at an I2C device address, directly or through a register.
 */
package li.rudin.abstractio.i2c;

public interface I2CControl {
	
	public int readByte(int address);
	
	public void writeByte(int address, int value);
	
	public int readByte(int address, int register);
	
	public void writeByte(int address, int registerAddress, int byteValue);

}
