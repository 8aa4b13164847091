/*
 * Control for byte IOs, whose values are carried as Integer rather than Byte.
 */
package li.rudin.abstractio.control;

import li.rudin.abstractio.io.ByteIO;

public interface ByteIOControl extends BaseControl {
	
	public ByteIO getByteIO(String... args);
	public void setIO(ByteIO io, Integer value);
	public Integer getIO(ByteIO io);

}
