/*
 * Date-valued IO point whose reads and writes are delegated to a DateIOControl, passing itself so
 * the control knows which point is meant.
 */
package li.rudin.abstractio.io;

import java.util.Date;

import li.rudin.abstractio.control.DateIOControl;

public class DateIO extends BaseIO<Date, DateIOControl, DateIO> {
	
	public DateIO(DateIOControl control, DateIO tristate) { super(control, tristate); }
	public DateIO(DateIOControl control) { super(control); }

	@Override protected void internalSet(Date value) { control.setIO(this, value); }

	@Override protected Date internalGet() { return control.getIO(this); }
	
}
