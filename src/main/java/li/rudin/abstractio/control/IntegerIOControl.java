/*
 * Control for Integer IOs: getIntegerIO builds one from String arguments, and setIO and getIO
 * write and read it.
 */
package li.rudin.abstractio.control;

import li.rudin.abstractio.io.IntegerIO;

public interface IntegerIOControl extends BaseControl {
	public IntegerIO getIntegerIO(String... args);
	public void setIO(IntegerIO io, Integer value);
	public Integer getIO(IntegerIO io);
}
