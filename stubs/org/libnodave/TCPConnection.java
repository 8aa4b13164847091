package org.libnodave;

/**
 * Stand-in for libnodave's connection over ISO-on-TCP (see README), to the PLC in rack and slot.
 */
public class TCPConnection extends S7Connection {
	public TCPConnection(PLCinterface iface, int rack, int slot) {
		super(iface, rack, slot);
	}
}
