/*
 * Control for Date IOs typed as java.util.Date, while IOType registers java.sql.Date for parsing.
 */
package li.rudin.abstractio.control;

import java.util.Date;

import li.rudin.abstractio.io.DateIO;

public interface DateIOControl extends BaseControl {
	public DateIO getDateIO(String... args);
	public void setIO(DateIO io, Date value);
	public Date getIO(DateIO io);

}
