package li.rudin.abstractio.filter;

/**
 * Holds an input span and an output span; each end is its start plus its range, so start 0 and
 * range 10 give end 10.
 */
public class RangeFilter implements IOFilter<Double> {

	private double inStart;
	private double inRange;
	private double inEnd;
	private double outStart;
	private double outRange;
	private double outEnd;
	
	public RangeFilter(double inStart, double inRange, double outStart, double outRange) {
		this.inStart = inStart;
		this.inRange = inRange;
		this.inEnd = inStart+inRange;
		this.outStart = outStart;
		this.outRange = outRange;
		this.outEnd = outStart+outRange;
	}
	
	/**
	 * Maps a value read from the IO linearly from the input span onto the output span.
	 */
	@Override
	public Double getFilter(Double value) {
		return outStart + (value - inStart) / inRange * outRange;
	}

	/**
	 * Maps a value on its way to the IO back from the output span onto the input span.
	 */
	@Override
	public Double setFilter(Double value) {
		return inStart + (value - outStart) / outRange * inRange;
	}

}
