/*
 * Generic IO point whose set and get pass values through a filter around the internalSet and
 * internalGet supplied by subclasses, counting each read and write. A write can optionally be read
 * back to verify it, then each registered change listener is notified with the filtered value. The
 * control, tristate companion and string properties are kept for subclasses and callers.
 * getBufferedIO wraps this point in a time-throttled view.
 */
package li.rudin.abstractio.io;

import java.util.Objects;
import java.util.Properties;
import java.util.Vector;

import li.rudin.abstractio.control.BaseControl;
import li.rudin.abstractio.exception.VerificationException;
import li.rudin.abstractio.filter.IOFilter;
import li.rudin.abstractio.filter.NoOpFilter;
import li.rudin.abstractio.listener.LocalIOChangeListener;

public abstract class BaseIO<T, C extends BaseControl, S> {

	public BaseIO() {}

	public BaseIO(C control, S tristate) {
		this.tristate = tristate;
		this.control = control;
	}

	public BaseIO(C control) {
		this.tristate = null;
		this.control = control;
	}

	protected S tristate;
	public S getTristate() { return tristate; }
	
	protected C control;
	
	protected IOFilter<T> filter = new NoOpFilter<T>();
	public IOFilter<T> getFilter() { return filter; }
	public void setFilter(IOFilter<T> filter) { this.filter = filter; }
	
	public C getControl() { return control; }
	
	public BufferedIO<T,C,S> getBufferedIO() {
		return new BufferedIO<T,C,S>(this);
	}
	
	protected Properties properties = new Properties();
	public Properties getProperties() { return properties; }
	public String getProperty(String key) { return this.properties.getProperty(key); }
	/**
	 * Throws NumberFormatException when the key is absent or not an integer, since a null string
	 * cannot be parsed.
	 */
	public Integer getIntegerProperty(String key) { return Integer.parseInt(getProperty(key)); }
	/**
	 * An absent key yields false, because Boolean.parseBoolean returns false for null.
	 */
	public Boolean getBooleanProperty(String key) { return Boolean.parseBoolean(getProperty(key)); }
	public void setProperty(String key, String  value) {  this.properties.setProperty(key, value); }
	public void setProperty(String key, Integer value) {  this.properties.setProperty(key, value.toString()); }
	public void setProperty(String key, Boolean value) {  this.properties.setProperty(key, value.toString()); }
		
	public Vector<LocalIOChangeListener> listeners = new Vector<LocalIOChangeListener>();
	
	public void addChangeListener(LocalIOChangeListener listener) { listeners.add(listener); }
	public void removeChangeListener(LocalIOChangeListener listener) { listeners.remove(listener); }
	
	private long readCount = 0;
	private long writeCount = 0;
	
	public long getReadCount() { return readCount; }
	public long getWriteCount() { return writeCount; }
	
	public void set(T value) {
		// The filtered value is the one that reaches the control, the verification compare and the
		// listeners.
		value = filter.setFilter(value);
		internalSet(value);
		writeCount++;
		if (verifyWrite) {
			// The read-back counts as a read and is compared raw, in the same units as the written value.
			T currentValue = internalGet(); readCount++;	if (!Objects.equals(currentValue, value)) throw new VerificationException("set("+value+") get("+currentValue+")");
		}
		// Listeners run only after a passed verification, so a failed read-back throws before any
		// of them is notified.
		for (LocalIOChangeListener listener : this.listeners) 
			listener.localIOChanged(this, value);
	}
	
	public T get() {
		T value = internalGet();
		readCount++;
		value = filter.getFilter(value);
		return value;
	}

	private boolean verifyWrite = false;
	public boolean isVerifyWrite() { return verifyWrite; }
	public void setVerifyWrite(boolean verifyWrite) { this.verifyWrite = verifyWrite; }
	
	protected abstract void internalSet(T value);
	
	protected abstract T internalGet();

}
