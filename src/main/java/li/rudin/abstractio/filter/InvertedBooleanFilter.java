/*
 * Negates in both directions, so applying it twice restores the value; a null argument fails when
 * unboxed.
 */
package li.rudin.abstractio.filter;

public class InvertedBooleanFilter implements IOFilter<Boolean> {

	@Override
	public Boolean getFilter(Boolean value) {
		return !value;
	}

	@Override
	public Boolean setFilter(Boolean value) {
		return !value;
	}

}
