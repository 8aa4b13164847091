/*
 * Integer-valued IO point whose reads and writes go to a ByteIOControl, passing itself so the
 * control can tell which point is addressed.
 */
package li.rudin.abstractio.io;

import li.rudin.abstractio.control.ByteIOControl;

public class ByteIO extends BaseIO<Integer, ByteIOControl, ByteIO> {

	public ByteIO() { super(); }
	public ByteIO(ByteIOControl control, ByteIO tristate) { super(control, tristate); }
	public ByteIO(ByteIOControl control) { super(control); }

	@Override protected void internalSet(Integer value) { control.setIO(this, value); }

	@Override protected Integer internalGet() { return control.getIO(this); }

}
