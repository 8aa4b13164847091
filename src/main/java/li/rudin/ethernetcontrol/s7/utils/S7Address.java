/*
 * Parses a textual S7 address into the libnodave area, area number, start byte, bit offset, byte
 * count and value type that S7BaseConnection passes to the connection. The constructor tests
 * prefixes in this order: M for flags, E for inputs, then any text not starting with DB (T timers,
 * Z counters), and finally DB data blocks. Each branch fills the fields and returns early. Index
 * and number parsing failures are rethrown as IllegalArgumentException, and a DB form that matches
 * no branch reaches the final throw. The no-argument constructor leaves every field null for
 * callers that set them through the setters.
 */
package li.rudin.ethernetcontrol.s7.utils;

import org.libnodave.Nodave;

public class S7Address{
	/**
	 * Fields are boxed, so an unset one reads as null: timer and counter addresses never set type,
	 * and DB byte, word and double-word addresses never set bitOffset.
	 */
	private Integer daveArea;
	private Integer daveAreaNumber;
	private Integer start;
	private Integer bitOffset;
	private Integer numBytes;
	private S7Type type;
	private String addressString;


	public S7Address() {
		super();
	}




	/**
	 * DB Adresse und Markflags
	 * DB1.DBB10 = Byte 10 von DB1
	 * M31.4 = Bit 4 von Markflag-Byte 31
	 *
	 * @param address
 	 * @throws IllegalArgumentException
	 */
	public S7Address(String address) throws IllegalArgumentException{
		// Stored before the parameter is reassigned below, so it keeps the full text for
		// getAddressString and messages.
		this.addressString = address;
		try{

			if(address.startsWith("M")){
				daveArea = Nodave.daveFlags;
				// Any dot selects the bit form: M31.4 gives start 31, bit offset 4 and one byte.
				// MB1.2 also lands here and fails when "B1" is parsed as a number.
				int pointIndex = address.indexOf(".");

				//it is a bit
				if(pointIndex >0){
					this.type = S7Type.BOOL;
					String prefix = address.substring(0,pointIndex).substring(1);
					String postfix = address.substring(pointIndex+1);

					int major = Integer.parseInt(prefix);
					int minor = Integer.parseInt(postfix);

					// Bits 0 to 7 cover one byte, so 8 and above are rejected.
					if (minor > 7) {
						throw new IllegalArgumentException("Bit-Number too big: " + address);
					}

					numBytes = 1;

					daveAreaNumber = 0;
					start = major;
					bitOffset = minor;

					return;
				}
				String part = address.substring(1);
				// The letter after M sets the width: MB10 is one byte at 10, MW10 two bytes and
				// MD10 four bytes, each with area number 0.
				if(part.startsWith("B")){
					type = S7Type.BYTE;
					Integer major= Integer.parseInt(part.substring(1));

					numBytes = 1;
					start = major;
					daveAreaNumber = 0;
					bitOffset = 0;

				}else if (part.startsWith("W")){
					type = S7Type.WORD;
					int major = Integer.parseInt(part.substring(1));

					numBytes = 2;
					start = major;
					daveAreaNumber = 0;
					bitOffset = 0;

				}else if (part.startsWith("D")){
					type = S7Type.DWORD;
					int major = Integer.parseInt(part.substring(1));

					numBytes = 4;
					start = major;
					daveAreaNumber = 0;
					bitOffset = 0;

				}else{
					throw new IllegalArgumentException("Not implemented or malformed: " + address);
				}

				return;
			}
			
			// Inputs use the same grammar as flags, such as E0.1 or EW4; only the area differs.
			if(address.startsWith("E")){
				daveArea = Nodave.daveInputs;
				int pointIndex = address.indexOf(".");

				//it is a bit
				if(pointIndex >0){
					this.type = S7Type.BOOL;
					String prefix = address.substring(0,pointIndex).substring(1);
					String postfix = address.substring(pointIndex+1);

					int major = Integer.parseInt(prefix);
					int minor = Integer.parseInt(postfix);

					if (minor > 7) {
						throw new IllegalArgumentException("Bit-Number too big: " + address);
					}

					numBytes = 1;

					daveAreaNumber = 0;
					start = major;
					bitOffset = minor;

					return;
				}
				String part = address.substring(1);
				if(part.startsWith("B")){
					type = S7Type.BYTE;
					Integer major= Integer.parseInt(part.substring(1));

					numBytes = 1;
					start = major;
					daveAreaNumber = 0;
					bitOffset = 0;

				}else if (part.startsWith("W")){
					type = S7Type.WORD;
					int major = Integer.parseInt(part.substring(1));

					numBytes = 2;
					start = major;
					daveAreaNumber = 0;
					bitOffset = 0;

				}else if (part.startsWith("D")){
					type = S7Type.DWORD;
					int major = Integer.parseInt(part.substring(1));

					numBytes = 4;
					start = major;
					daveAreaNumber = 0;
					bitOffset = 0;

				}else{
					throw new IllegalArgumentException("Not implemented or malformed: " + address);
				}

				return;
			}
			// Reached by any text not starting with M, E or DB, so for example "DW4" ends in the
			// not-implemented error.
			if(!address.startsWith("DB")){
				if (address.startsWith("T")) {
					//it is a timer
					bitOffset = 0;
					daveArea = Nodave.daveTimer;
					daveAreaNumber = 0;
					// T5 gives start 5 and four bytes. Type stays null, so S7BaseConnection.read
					// rejects it only after the transfer.
					start = Integer.parseInt(address.substring(1));
					numBytes = 4;
				} else if (address.startsWith("Z")) {
					//it is a counter
					bitOffset = 0;
					daveArea = Nodave.daveCounter;
					daveAreaNumber = 0;
					start = Integer.parseInt(address.substring(1));
					numBytes = 4;
				} else {
					throw new IllegalArgumentException("Sorry, not implemented: " + address);
				}

				return;
			}

			//it is a db

			daveArea = Nodave.daveDB;

			// A DB address needs a dot after the block number; in DB1.DBB10 the block number 1 is
			// the text between "DB" and the dot.
			int firstPointIndex = address.indexOf(".");
			if(firstPointIndex <= 0){
				throw new IllegalArgumentException("Invalid address: "+address);
			}

			int dbNum = Integer.parseInt(address.substring(2,firstPointIndex));

			daveAreaNumber = dbNum;

			// From here on, address holds only the part after the first dot, such as DBB10, and
			// the final error message shows that part too.
			address = address.substring(firstPointIndex+1);

			int secondPointIndex = address.indexOf(".");

			// A second dot means a bit: DB1.DBX10.3 becomes start 10, bit offset 3 and one byte. A
			// second dot without DBX skips both branches and reaches the final throw.
			if(secondPointIndex >0 && address.startsWith("DBX")){
				numBytes = 1;
				this.type = S7Type.BOOL;

				address = address.substring(3);

				String[] addressParts = address.split("[.]");

				if(addressParts.length!=2)
					throw new IllegalArgumentException("This is wrong: "+address);

				int major = Integer.parseInt(addressParts[0]);
				int minor = Integer.parseInt(addressParts[1]);

				if(minor>7){
					throw new IllegalArgumentException("Bit-number too high: "+this);
				}

				start = major;
				bitOffset = minor;
				return;
			}


			if(secondPointIndex == -1){
				// The number is parsed before the letters are checked, so DBX10 without a bit
				// number parses and then falls through to the final throw.
				start = Integer.parseInt(address.substring(3));
				if(address.startsWith("DBB")){
					type = S7Type.BYTE;
					numBytes = 1;
					return;
				}
				if(address.startsWith("DBW")){
					type = S7Type.WORD;
					numBytes = 2;
					return;
				}
				if(address.startsWith("DBD")){
					type = S7Type.DWORD;
					numBytes = 4;
					return;
				}



			}



		}catch (IndexOutOfBoundsException e) {
			// Wrapping means callers see IllegalArgumentException for input such as DB1.DB, where
			// substring(3) runs past the end; a null string still throws NullPointerException from
			// startsWith.
			throw new IllegalArgumentException(e);
		}catch (NumberFormatException e){
			throw new IllegalArgumentException(e);
		}

		// Only DB forms that matched no branch reach this line.
		throw new IllegalArgumentException("Sorry, program error: "+address);
	}


	/**
	 * @return the daveArea
	 */
	public Integer getDaveArea() {
		return daveArea;
	}


	/**
	 * @return the daveAreaNumber
	 */
	public Integer getDaveAreaNumber() {
		return daveAreaNumber;
	}


	/**
	 * @return the start
	 */
	public Integer getStart() {
		return start;
	}


	/**
	 * @return the bitOffset
	 */
	public Integer getBitOffset() {
		return bitOffset;
	}

	/**
	 * @return the type
	 */
	public S7Type getType() {
		return type;
	}


	/**
	 * @return the numBytes
	 */
	public Integer getNumBytes() {
		return numBytes;
	}




	/**
	 * @return the addressString
	 */
	public String getAddressString() {
		return addressString;
	}


	/**
	 * @param daveArea the daveArea to set
	 */
	public void setDaveArea(Integer daveArea) {
		this.daveArea = daveArea;
	}


	/**
	 * @param daveAreaNumber the daveAreaNumber to set
	 */
	public void setDaveAreaNumber(Integer daveAreaNumber) {
		this.daveAreaNumber = daveAreaNumber;
	}


	/**
	 * @param start the start to set
	 */
	public void setStart(Integer start) {
		this.start = start;
	}

	/**
	 * @param bitOffset the bitOffset to set
	 */
	public void setBitOffset(Integer bitOffset) {
		this.bitOffset = bitOffset;
	}

	/**
	 * @param numBytes the numBytes to set
	 */
	public void setNumBytes(Integer numBytes) {
		this.numBytes = numBytes;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(S7Type type) {
		this.type = type;
	}

	/**
	 * @param addressString the addressString to set
	 */
	public void setAddressString(String addressString) {
		this.addressString = addressString;
	}



	/**
	 * The DB bit-number error message uses this, so it can show fields that are still null.
	 */
	@Override
	public String toString() {
		return "[daveArea:"+daveArea+";"+
			   "daveAreaNumber:"+daveAreaNumber+";"+
			   "start:"+start+";"+
			   "bitOffset:"+bitOffset+";"+
			   "numBytes:"+numBytes+";"+
			   "type:"+type+";"+
			   "address:"+addressString+"]";
	}


}
