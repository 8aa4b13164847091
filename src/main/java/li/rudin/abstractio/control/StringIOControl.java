/*
 * Control for String IOs: getStringIO builds one from String arguments, and setIO and getIO write
 * and read it.
 */
package li.rudin.abstractio.control;

import li.rudin.abstractio.io.StringIO;

public interface StringIOControl extends BaseControl {
	public StringIO getStringIO(String... args);
	public void setIO(StringIO io, String value);
	public String getIO(StringIO io);
}
