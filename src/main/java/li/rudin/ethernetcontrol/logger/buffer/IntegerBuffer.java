/*
 * Records each logged integer in a bounded buffer that keeps only the newest values.
 */
package li.rudin.ethernetcontrol.logger.buffer;

import li.rudin.abstractio.logger.IOLogger;

public class IntegerBuffer extends BaseBuffer<Integer> implements IOLogger<Integer> {

	public IntegerBuffer(int size) {
		super(size);
	}

	@Override
	public void log(Integer val){
		add(val);
	}
}
