/*
 * In-memory ByteIOControl for tests that talks to no hardware. It records the last operation and
 * written value in public fields and hands each get or set to an optional Callback, which can fill
 * nextByteValue before getIO returns it.
 */
package tests.ethernetcontrol.test;

import li.rudin.abstractio.control.ByteIOControl;
import li.rudin.abstractio.io.ByteIO;

public class PseudoControl implements ByteIOControl {

	public static final String PROPERTY_TYPE = "Type";

	public int nextByteValue;
	public int lastByteValue;
	public String lastMethod;
	private Callback callback;

	public void setCallback(Callback cb) {
		callback = cb;
	}

	private void doCallback(ByteIO io) {
		if (callback != null) {
			callback.pseudoControlCallback(this, io);
		}
	}

	@Override
	public void close() {
	}

	@Override
	public ByteIO getByteIO(String... description) {
		ByteIO tristate = new ByteIO(this);
		tristate.setProperty(PROPERTY_TYPE, "Tristate");

		// The returned ByteIO wraps a second, tristate-typed ByteIO on this same control; the
		// description strings are ignored.
		ByteIO ret = new ByteIO(this, tristate);
		ret.setProperty(PROPERTY_TYPE, "IO");

		return ret;
	}

	@Override
	public Integer getIO(ByteIO io) {
		lastMethod = "get";
		doCallback(io);
		return nextByteValue;
	}

	@Override
	public void setIO(ByteIO io, Integer value) {
		lastMethod = "set";
		// Stored before the callback runs, so the callback sees the value being written.
		lastByteValue = value;
		doCallback(io);
	}

	public interface Callback {
		void pseudoControlCallback(PseudoControl instance, ByteIO io);
	}
}
