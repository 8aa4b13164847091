package org.libnodave;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for libnodave's MPI adapter interface over a serial line (see README); it sends the
 * same requests as PLCinterface.
 */
public class MPIinterface extends PLCinterface {
	public MPIinterface(OutputStream out, InputStream in, String name, int localMPI, int protocol) {
		super(out, in, name, localMPI, protocol);
	}
}
