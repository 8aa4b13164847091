/*
 * Double-valued IO point that delegates its reads and writes to a DoubleIOControl, passing itself
 * to identify the point.
 */
package li.rudin.abstractio.io;

import li.rudin.abstractio.control.DoubleIOControl;

public class DoubleIO extends BaseIO<Double, DoubleIOControl, DoubleIO> {

	public DoubleIO(DoubleIOControl control, DoubleIO tristate) {super(control, tristate);}
	public DoubleIO(DoubleIOControl control) { super(control); }
	
	@Override protected void internalSet(Double value) { control.setIO(this, value); }

	@Override protected Double internalGet() { return control.getIO(this); }

}
