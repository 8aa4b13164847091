/*
 * Maps S7 PLC addresses and data-block ranges onto byte reads and writes over a libnodave
 * connection, and exposes them as boolean, byte and integer IO handles. Each string address is
 * parsed into an S7Address. Its area, area number, start byte and byte count are passed to the
 * connection, and a non-zero result becomes an EthernetControlException. Values travel as decimal
 * text or "true"/"false" between read/write and the IO-handle methods. A subclass must call init
 * with a connection before any read or write, and it supplies close.
 */
package li.rudin.ethernetcontrol.s7.base;

import java.io.Closeable;
import java.util.Arrays;

import li.rudin.abstractio.control.BooleanIOControl;
import li.rudin.abstractio.control.ByteIOControl;
import li.rudin.abstractio.control.IntegerIOControl;
import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.abstractio.io.IntegerIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.s7.utils.S7Address;
import li.rudin.ethernetcontrol.s7.utils.S7Type;
import li.rudin.ethernetcontrol.s7.utils.S7Utils;

import org.libnodave.Nodave;
import org.libnodave.S7Connection;

public abstract class S7BaseConnection implements BooleanIOControl, ByteIOControl, IntegerIOControl, Closeable {
	/**
	 * Set only by init and null until then, so any read or write before init fails with a
	 * NullPointerException.
	 */
	private S7Connection dc;

	/**
	 * Only zero counts as success; any other code is thrown together with the address, so the area
	 * and offset show in the message.
	 */
	public static void checkResult(int libnodaveResult,S7Address address){
		if(libnodaveResult != 0){
			throw new EthernetControlException("Result: "+libnodaveResult+" with address: "+address,libnodaveResult);
		}
	}

	protected void init(S7Connection dc){
		this.dc = dc;
	}

	/**
	 * Reads a whole datablock
	 * @param datablock
	 * @param length
	 * @return
	 */
	public byte[] readBlock(int datablock,int length){
		// Starts at byte 0 of the data block, so length counts from the block's start.
		return readBlock(datablock, 0, length);
	}

	/**
	 * Reads a block from a datablock
	 * @param datablock
	 * @param offset
	 * @param length
	 * @return
	 */
	public byte[] readBlock(int datablock,int offset,int length){
		// Built with the no-argument constructor, so type stays null; only the fields
		// daveReadBytes needs are set.
		S7Address address = new S7Address();
		address.setBitOffset(0);
		address.setDaveArea(Nodave.daveDB);
		address.setDaveAreaNumber(datablock);
		address.setStart(offset);
		address.setNumBytes(length);
		return daveReadBytes(address);
	}

	public Boolean readBoolean(String address){
		String ret = read(address);

		// parseBoolean gives true only for "true" (ignoring case), so a byte or word address
		// yields false rather than an error.
		return Boolean.parseBoolean(ret);
	}


	public Integer readInteger(String address){
		String ret = read(address);

		// A BOOL address returns "true" or "false" here, which makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(ret);
	}


	/**
	 * Reads a bool/byte/word/dword
	 * @param address
	 * @return
 	 * @throws IllegalArgumentException
	 */
	public String read(String address ) throws IllegalArgumentException{
		S7Address s7address = new S7Address(address);

		return read(s7address);
	}


	/**
	 * Reads a bool/byte/word/dword
	 * @param s7address
	 * @return
 	 * @throws IllegalArgumentException
	 */
	public synchronized String read(S7Address s7address) throws IllegalArgumentException{
		// The returned array is not used; the value is taken from the connection's result at
		// position 0, under the same lock as the read that filled it.
		daveReadBytes(s7address);

		if(s7address.getType() == S7Type.BOOL){
			// getS8 returns the byte signed: 0x85 comes back as -123, getBits adds 256 to get 133
			// (binary 10000101) and indexes from the least significant bit, so offsets 0, 2 and 7
			// read true.
			int plcByte = dc.getS8(0);

			boolean[] bits = S7Utils.getBits(plcByte);

			return bits[s7address.getBitOffset()]+"";
		}else if (s7address.getType() == S7Type.BYTE) {
			int res = dc.getS8(0);

			return res+"";
		}else if (s7address.getType() == S7Type.WORD) {
			int res = dc.getS16(0);

			return res+"";
		}else if (s7address.getType() == S7Type.DWORD) {
			long res = dc.getS32(0);
			return res+"";
		}else{
			// Timer and counter addresses reach this branch because their type is null, after the
			// read has already been sent.
			throw new IllegalArgumentException("Not implemented: "+s7address.getAddressString());
		}
	}

	private synchronized byte[] daveReadBytes(S7Address s7address){
		// Sized from numBytes, which the caller must have set; the connection fills it in place.
		byte[] buffer = new byte[s7address.getNumBytes()];

		int ret = dc.readBytes(s7address.getDaveArea(),
				     s7address.getDaveAreaNumber(),
				     s7address.getStart(),
				     s7address.getNumBytes(),
				     buffer);

		checkResult(ret, s7address);

		return buffer;
	}

	/**
	 * Writes a block to a datablock
	 * @param dbNumber
	 * @param buffer
	 */
	public void writeBlock(int dbNumber,byte[] buffer){
		S7Address address = new S7Address();
		address.setBitOffset(0);
		address.setDaveArea(Nodave.daveDB);
		address.setDaveAreaNumber(dbNumber);
		address.setStart(0);
		// The whole buffer is written from byte 0 of the block; writing has no offset form.
		address.setNumBytes(buffer.length);

		daveWriteBytes(address, buffer);
	}


	public void write(String address,Boolean value){
		write(address, value.toString());
	}


	public void write(String address,Integer value){
		write(address, value.toString());
	};


	public void write(String address, String value) throws IllegalArgumentException{
		S7Address s7address = new S7Address(address);

		write(s7address,value);
	}

	/**
	 * Writes from an String-Parseable value (e.g. Integer) to the PLC, the length of the buffer
	 * depends on the address-length
	 * @param s7address
	 * @param value
	 */
	public void write(S7Address s7address, String value) throws IllegalArgumentException{
		// A BOOL value is "true"/"false" and changes only its bit of the byte read from the PLC;
		// other values are decimal integer text, written in the numBytes low bytes of the
		// big-endian int.
		int intValue;
		if (s7address.getType() == S7Type.BOOL) {
			// Read-modify-write changes only the addressed bit. With bit offset 3 and a current
			// byte 0x81, read as -127, setting gives -127 | 8 = -119, and its low byte 0x89 is the
			// single byte sent.
			int mask = 1 << s7address.getBitOffset();
			int plcByte = daveReadBytes(s7address)[0];
			intValue = Boolean.parseBoolean(value) ? plcByte | mask : plcByte & ~mask;
		} else {
			// A value wider than the address keeps only its low bytes: 300 at a BYTE address sends
			// 0x2C, which is 44.
			intValue = Integer.parseInt(value);
		}
		// For a WORD address and value 300, the bytes are 00 00 01 2C; copyOfRange(2, 4) sends 01
		// 2C.
		int ret = dc.writeBytes(s7address.getDaveArea(),
				s7address.getDaveAreaNumber(),
				s7address.getStart(),
				s7address.getNumBytes(),
				Arrays.copyOfRange(Nodave.bswap_32(intValue), 4 - s7address.getNumBytes(), 4));

		checkResult(ret, s7address);
	}

	/**
	 * Used by writeBlock, where numBytes equals the buffer length.
	 */
	private synchronized void daveWriteBytes(S7Address s7address,byte[] buffer){
		int ret = dc.writeBytes(s7address.getDaveArea(),
				s7address.getDaveAreaNumber(),
				s7address.getStart(),
				s7address.getNumBytes(),
				buffer);

		checkResult(ret, s7address);
	}

	@Override
	public abstract void close();


	/**
	 * Property key under which each IO handle keeps its address string; getIO and setIO parse it
	 * again on every call.
	 */
	public final static String PROPERTY_S7_ADDRESS = "address";

	@Override
	public BooleanIO getBooleanIO(String... description) {
		BooleanIO io = new BooleanIO(this);
		// Only the first description element is used, and a call without arguments throws
		// ArrayIndexOutOfBoundsException. The address is not parsed until the handle is read or
		// written.
		io.setProperty(PROPERTY_S7_ADDRESS, description[0]);
		return io;
	}


	@Override
	public Boolean getIO(BooleanIO io) {
		S7Address address = new S7Address(io.getProperty(PROPERTY_S7_ADDRESS));
		// The type check runs before any PLC traffic, so a handle with a mismatched address fails
		// without a read.
		if(address.getType()!=S7Type.BOOL)
			throw new EthernetControlException("Address Type does not match: "+address.getType());

		String res = read(address);

		return Boolean.valueOf(res);
	}


	@Override
	public void setIO(BooleanIO io, Boolean value) {
		S7Address address = new S7Address(io.getProperty(PROPERTY_S7_ADDRESS));
		if(address.getType()!=S7Type.BOOL)
			throw new EthernetControlException("Address Type does not match: "+address.getType());

		write(address,value.toString());
		
	}



	@Override
	public ByteIO getByteIO(String... description) {
		ByteIO io = new ByteIO(this);
		io.setProperty(PROPERTY_S7_ADDRESS, description[0]);
		return io;
	}


	@Override
	public Integer getIO(ByteIO io) {
		S7Address address = new S7Address(io.getProperty(PROPERTY_S7_ADDRESS));
		if(address.getType()!=S7Type.BYTE)
			throw new EthernetControlException("Address Type does not match: "+address.getType());

		String res = read(address);

		return Integer.valueOf(res);
	}


	@Override
	public void setIO(ByteIO io, Integer value) {
		S7Address address = new S7Address(io.getProperty(PROPERTY_S7_ADDRESS));
		if(address.getType()!=S7Type.BYTE)
			throw new EthernetControlException("Address Type does not match: "+address.getType());

		write(address,value.toString());
		
	}



	@Override
	public IntegerIO getIntegerIO(String... description) {
		IntegerIO io = new IntegerIO(this);
		io.setProperty(PROPERTY_S7_ADDRESS, description[0]);
		return io;
	}


	@Override
	public Integer getIO(IntegerIO io) {
		S7Address address = new S7Address(io.getProperty(PROPERTY_S7_ADDRESS));
		// Integer handles accept only WORD addresses; BYTE and DWORD addresses are rejected here.
		if(address.getType()!=S7Type.WORD)
			throw new EthernetControlException("Address Type does not match: "+address.getType());

		String res = read(address);

		return Integer.valueOf(res);
	}


	@Override
	public void setIO(IntegerIO io, Integer value) {
		S7Address address = new S7Address(io.getProperty(PROPERTY_S7_ADDRESS));
		if(address.getType()!=S7Type.WORD)
			throw new EthernetControlException("Address Type does not match: "+address.getType());

		// Only the low two bytes are sent, so 70000 (0x11170) is stored as 0x1170, which is 4464.
		write(address,value.toString());		
	}
}
