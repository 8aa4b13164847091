/*
 * Records each logged boolean in a bounded buffer that keeps only the newest values.
 */
package li.rudin.ethernetcontrol.logger.buffer;

import li.rudin.abstractio.logger.IOLogger;

public class BooleanBuffer extends BaseBuffer<Boolean> implements IOLogger<Boolean> {

	public BooleanBuffer(int size) {
		super(size);
	}

	@Override
	public void log(Boolean value) {
		add(value);
	}
}
