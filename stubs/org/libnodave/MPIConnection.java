package org.libnodave;

/**
 * Stand-in for libnodave's connection over an MPI adapter (see README), to the PLC at mpiAddress.
 */
public class MPIConnection extends S7Connection {
	public MPIConnection(MPIinterface iface, int mpiAddress) {
		super(iface, mpiAddress, 0);
	}
}
