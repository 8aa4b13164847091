/*
 * Control for Double IOs: getDoubleIO builds one from String arguments, and setIO and getIO write
 * and read it.
 */
package li.rudin.abstractio.control;

import li.rudin.abstractio.io.DoubleIO;

public interface DoubleIOControl extends BaseControl {
	public DoubleIO getDoubleIO(String... args);
	public void setIO(DoubleIO io, Double value);
	public Double getIO(DoubleIO io);
}
