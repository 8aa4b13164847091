/*
 * Passes values, null included, through unchanged in both directions.
 */
package li.rudin.abstractio.filter;

public class NoOpFilter<T> implements IOFilter<T> {

	@Override
	public T getFilter(T value) {
		return value;
	}

	@Override
	public T setFilter(T value) {
		return value;
	}

}
