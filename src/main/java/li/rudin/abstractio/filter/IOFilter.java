/*
 * Converts a value in both directions: setFilter for writing and getFilter for reading.
 */
package li.rudin.abstractio.filter;

public interface IOFilter<T> {
	public T setFilter(T value);
	public T getFilter(T value);
}
