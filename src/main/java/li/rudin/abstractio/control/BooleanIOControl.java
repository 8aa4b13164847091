/*
 * Control for Boolean IOs: builds one from String arguments, then writes and reads it.
 */
package li.rudin.abstractio.control;

import li.rudin.abstractio.io.BooleanIO;

public interface BooleanIOControl extends BaseControl {
	public BooleanIO getBooleanIO(String... args);
	public void setIO(BooleanIO io, Boolean value);
	public Boolean getIO(BooleanIO io);

}
