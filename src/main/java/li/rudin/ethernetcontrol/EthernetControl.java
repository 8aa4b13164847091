package li.rudin.ethernetcontrol;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexDigitalIO;
import li.rudin.ethernetcontrol.json.JsonControl;
import li.rudin.ethernetcontrol.netio.AVR_NET_IO;
import li.rudin.ethernetcontrol.s7.S7TCPConnection;

/**
 * Static access only: version lookup and the list of IO classes.
 */
public class EthernetControl {

	private EthernetControl() {
		
	}
	
	/**
	 * Returns the current version of the EthernetControl library.
	 * @return A string with the current library version.
	 */
	public static final String getVersion() {
		return getString("EthernetControl.Version");
	}
	
	/**
	 * The same array is returned to every caller, so a change by one caller is seen by all.
	 */
	private static final Class<?>[] IOClasses = new Class[] {
		EthersexDigitalIO.class,
		EthersexAnalogIO.class,
		AVR_NET_IO.class,
		S7TCPConnection.class,
		JsonControl.class
	};
	
	/**
	 * Give a list of all available IO classes in this library version.
	 * @return A {@link Class} array with all available IO classes.
	 */
	public static final Class<?>[] getIOClasses() {
		return IOClasses;
	}
	
	private static final String BUNDLE_NAME = "li.rudin.ethernetcontrol.EthernetControl";

	/**
	 * Loaded when the class initialises; a missing bundle fails class loading, not just
	 * getVersion.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle(BUNDLE_NAME);

	private static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, for example
			// "!EthernetControl.Version!", instead of throwing.
			return '!' + key + '!';
		}
	}
	
}
