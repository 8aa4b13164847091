/*
 * Keeps the newest values up to a fixed capacity in a vector, dropping the oldest when an add goes
 * past it, and can write the whole sequence out as XML.
 */
package li.rudin.ethernetcontrol.logger.buffer;

import java.beans.XMLEncoder;
import java.io.OutputStream;
import java.util.Vector;

public class BaseBuffer<T> {

	private Vector<T> buffer;
	private int size;

	public BaseBuffer(int size) {
		buffer = new Vector<T>(size);
		this.size = size;
	}

	protected void add(T obj){
		buffer.add(obj);
		// With size 3, a fourth add makes the count 4, so index 0 (the oldest) is removed and the
		// newest stays last; with size 0 every added value is removed at once.
		if(buffer.size()>size){
			// remove first element
			buffer.remove(0);
		}
	}

	public T get(int element){
		return buffer.get(element);
	}

	public T[] getBuffer(T[] buffer){
		return this.buffer.toArray(buffer);
	}

	public T getFirst() {
		return buffer.firstElement();
	}

	public T getLast() {
		return buffer.lastElement();
	}

	public int size(){
		return buffer.size();
	}



	public void exportXML(OutputStream output){
		XMLEncoder encoder = new XMLEncoder(output);
		encoder.writeObject(buffer);
		encoder.close();
	}
}
