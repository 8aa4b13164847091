/*
 * Root of the typed control interfaces, declaring only close.
 */
package li.rudin.abstractio.control;

public interface BaseControl {
	public void close();
}
