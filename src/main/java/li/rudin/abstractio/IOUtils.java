/*
 * Reflection helpers that build controls and IOs from text and move IO values to and from strings.
 * createGenericControl calls a constructor taking as many Strings as given. createGenericIO calls
 * the control getter named by the IOType. setGenericIO parses text with the type class's valueOf
 * and passes the result to the IO's set method. Failures in these three are rethrown as
 * EthernetControlException.
 */
package li.rudin.abstractio;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import li.rudin.abstractio.control.BaseControl;
import li.rudin.abstractio.io.BaseIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;

public class IOUtils {

	public static BaseControl createGenericControl(Class<?> jclass, String[] params) {
		try {
			Class<?>[] paramTypes = new Class<?>[params.length];
			Object[] constructorParams = new Object[params.length];
			for(int i=0;i<params.length;i++) {
				constructorParams[i] = params[i];
				paramTypes[i] = String.class;
			}
			// Only a public constructor whose parameters are exactly params.length Strings
			// matches; two params need a (String, String) constructor.
			Constructor<?> constructor = jclass.getConstructor(paramTypes);
			Object obj = constructor.newInstance(constructorParams);
			if(obj instanceof BaseControl) {
				return (BaseControl)obj;
			} else {
				throw new IllegalArgumentException("Could not invoke");
			}
		} catch(Exception e) {
			throw new EthernetControlException("createGenericControl", e);
		}
	}
	
	public static BaseIO<?,?,?> createGenericIO(IOType type, BaseControl control, String[] args) throws EthernetControlException {
		try {
			Class<?> ioClass = type.getIOClass();
			Method getterMethod = control.getClass().getMethod(type.getIOBeanGetter(), new Class<?>[]{String[].class});
			Object obj = getterMethod.invoke(control, new Object[]{args});
			// The class must equal the IOType's IO class exactly, so a subclass returned by the
			// getter is rejected.
			if(obj.getClass() != ioClass) {
				throw new EthernetControlException("Could not create IO"); 
			} else {
				return (BaseIO<?,?,?>)obj;
			}
		} catch(Exception e) {
			throw new EthernetControlException("Could not create IO", e);
		}
	}
	
	public static String getGenericIO(BaseIO<?,?,?> io) {
		Object ret = io.get();
		return ret.toString();
	}
	
	public static void setGenericIO(BaseIO<?,?,?> io, String value) {
		try {
			for(IOType type : IOType.values()) {
				if(type.getIOClass() == io.getClass()) {
					Class<?> typeClass = type.getTypeClass();
					Method valueOfMethod = typeClass.getMethod("valueOf", new Class<?>[]{String.class});
					Object setterObject = valueOfMethod.invoke(null, value);
					// The first public method named set is invoked. The IO's class was matched
					// exactly, so a subclass instead reaches the exception below.
					for(Method method : io.getClass().getMethods()) {
						if(method.getName().equals("set")) {
							method.invoke(io, setterObject);
							return;
						}
					}
				}
			}
			throw new EthernetControlException("Could not set IO");
		} catch(Exception e) {
			throw new EthernetControlException("Could not set IO", e);
		}
	}
	
}
