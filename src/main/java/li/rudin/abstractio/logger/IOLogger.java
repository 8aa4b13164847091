/*
 * Receives values of type T to log, one call per value.
 */
package li.rudin.abstractio.logger;

public interface IOLogger<T> {
	
	public void log(T value);

}
