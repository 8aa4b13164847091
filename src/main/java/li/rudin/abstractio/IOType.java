/*
 * Lists each IO value kind and ties it to four classes or names used by reflection in IOUtils.
 * These are the concrete IO class, the boxed value class whose static valueOf(String) parses text,
 * the control interface, and the name of the control getter that builds such an IO.
 */
package li.rudin.abstractio;

import java.sql.Date;

import li.rudin.abstractio.control.BooleanIOControl;
import li.rudin.abstractio.control.ByteIOControl;
import li.rudin.abstractio.control.DateIOControl;
import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.control.IntegerIOControl;
import li.rudin.abstractio.control.StringIOControl;
import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.abstractio.io.DateIO;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.abstractio.io.IntegerIO;
import li.rudin.abstractio.io.StringIO;

public enum IOType {
	BOOLEAN (BooleanIO.class, Boolean.class, BooleanIOControl.class, "getBooleanIO"),
	/**
	 * BYTE values travel as Integer, so setGenericIO parses their text with Integer.valueOf.
	 */
	BYTE (ByteIO.class, Integer.class, ByteIOControl.class, "getByteIO"),
	INTEGER (IntegerIO.class, Integer.class, IntegerIOControl.class, "getIntegerIO"),
	DOUBLE (DoubleIO.class, Double.class, DoubleIOControl.class, "getDoubleIO"),
	/**
	 * DATE text is parsed by java.sql.Date, a java.util.Date whose valueOf reads yyyy-mm-dd.
	 */
	DATE (DateIO.class, Date.class, DateIOControl.class, "getDateIO"),
	STRING (StringIO.class, String.class, StringIOControl.class, "getStringIO");
	
	private final Class<?> ioClass;Class<?> getIOClass() {return this.ioClass;}
	private final Class<?> typeClass;Class<?> getTypeClass() {return this.typeClass;}
	private final Class<?> controlClass;Class<?> getControlClass() {return this.controlClass;}
	/**
	 * Must name a control method taking a single String[] (a String... varargs), because
	 * createGenericIO looks it up by exactly that signature.
	 */
	private final String ioBeanGetter;String getIOBeanGetter() {return this.ioBeanGetter;}
	
	private IOType(Class<?> ioClass, Class<?> typeClass, Class<?> controlClass, String ioBeanGetter) {
		this.ioClass = ioClass;
		this.typeClass = typeClass;
		this.controlClass = controlClass;
		this.ioBeanGetter = ioBeanGetter;
	}
	
}
