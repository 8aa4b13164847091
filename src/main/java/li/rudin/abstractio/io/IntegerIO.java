/*
 * Integer-valued IO point whose reads and writes go to an IntegerIOControl, passing itself so the
 * control knows which point is meant.
 */
package li.rudin.abstractio.io;

import li.rudin.abstractio.control.IntegerIOControl;

public class IntegerIO extends BaseIO<Integer, IntegerIOControl, IntegerIO> {

	public IntegerIO(IntegerIOControl control, IntegerIO tristate) { super(control, tristate); }
	public IntegerIO(IntegerIOControl control) { super(control); }

	@Override protected void internalSet(Integer value) { control.setIO(this, value); }

	@Override protected Integer internalGet() { return control.getIO(this); }

}
