package li.rudin.ethernetcontrol.s7.utils;

/**
 * The Address types for the S7 protocol
 *
 */
public enum S7Type {
	/**
	 * STRING is never produced by S7Address, and read rejects it.
	 */
	BOOL, BYTE, WORD, DWORD, STRING;
}
