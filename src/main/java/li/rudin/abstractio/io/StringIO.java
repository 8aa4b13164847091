/*
 * String-valued IO point whose reads and writes go to a StringIOControl, passing itself so the
 * control knows which point is meant.
 */
package li.rudin.abstractio.io;

import li.rudin.abstractio.control.StringIOControl;

public class StringIO extends BaseIO<String, StringIOControl, StringIO> {

	public StringIO(StringIOControl control, StringIO tristate) { super(control, tristate); }
	public StringIO(StringIOControl control) { super(control); }

	@Override protected void internalSet(String value) { control.setIO(this, value); }

	@Override protected String internalGet() { return control.getIO(this); }

}
