/*
 * Wraps another IO point and limits its traffic by wall-clock time. A set within the write
 * threshold of the last forwarded set is dropped and only counted. A get within the read threshold
 * returns the cached value. Forwarded calls run through this wrapper's own inherited filter,
 * counters and listeners, not the wrapped point's, and then reach the wrapped point's internalSet
 * and internalGet.
 */
package li.rudin.abstractio.io;

import li.rudin.abstractio.control.BaseControl;

public class BufferedIO<T, C extends BaseControl, S> extends BaseIO<T, C, S> {

	private final BaseIO<T, C, S> io;
	public BufferedIO(BaseIO<T, C, S> io) { 
		super(io.control, io.tristate);
		this.io = io;
	}
	
	private long writeThreshold = 100;
	private long readThreashold = 100;
	private long lastReadTime;
	private long lastWriteTime;
	private long bufferedReadCout;
	private long bufferedWriteCount;
	private T lastWriteValue;
	private T lastReadValue;
	
	@Override
	protected void internalSet(T value) {
		io.internalSet(value);
	}
	
	@Override
	public void set(T value) {
		long currentTime = System.currentTimeMillis();
		// A zero time means there was no earlier write; with the default 100 ms, writes at t=1000
		// and t=1050 forward only the first, and a write at t=1101 is forwarded again.
		if (lastWriteTime == 0 || currentTime - lastWriteTime > writeThreshold) {
			super.set(value);
			lastWriteTime = currentTime;
			lastWriteValue = value;
		} else {
			bufferedWriteCount ++;
		}
	}
	
	@Override
	public T get() {
		long currentTime = System.currentTimeMillis();
		if (lastReadTime == 0 || currentTime - lastReadTime > readThreashold) {
			T value = super.get();
			lastReadTime = currentTime;
			lastReadValue = value;
			return value;
		} else {
			bufferedReadCout ++;
			return this.lastReadValue;
		}
	}
	
	@Override
	protected T internalGet() {
		return io.internalGet();
	}

	public long getWriteThreshold() { return writeThreshold; }
	public void setWriteThreshold(long writeThreshold) { this.writeThreshold = writeThreshold; }
	public long getReadThreashold() { return readThreashold; }
	public void setReadThreashold(long readThreashold) { this.readThreashold = readThreashold; }
	public long getLastReadTime() { return lastReadTime; }
	public long getLastWriteTime() { return lastWriteTime; }
	public long getBufferedReadCout() { return bufferedReadCout; }
	public long getBufferedWriteCount() { return bufferedWriteCount; }
	public T getLastWriteValue() { return lastWriteValue; }
	public T getLastReadValue() { return lastReadValue; }

}
