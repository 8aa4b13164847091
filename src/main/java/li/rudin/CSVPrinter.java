/*
 * Writes one delimited row per print call to a wrapped stream. Arguments are flattened through
 * nested arrays. Numbers are written bare and everything else is wrapped in double quotes, with
 * the separator (a comma by default) between values.
 */
package li.rudin;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Vector;

public class CSVPrinter {

	private final String separator;
	private final PrintStream output;
	
	public CSVPrinter(OutputStream output) {
		this(output, ",");
	}
	
	public CSVPrinter(OutputStream output, String separator) {
		this.output = new PrintStream(output);
		this.separator = separator;
	}
	
	public void print(Vector<? extends Object> objects) {
		print(objects.toArray());
	}
	
	public void print(Object... values) {
		StringBuilder builder = new StringBuilder(1024);
		Vector<Object> objects = disassemble(values);
		for(int i=0;i<objects.size();i++) {
			Object object = objects.get(i);
			String value;
			if(object instanceof Number) {
				value = object.toString();
			} else {
				// Any non-Number, Boolean included, is quoted, so print(1, "a", 2.5) writes the
				// row 1,"a",2.5.
				value = new StringBuilder("\"").append(object.toString()).append("\"").toString();
			}
			boolean lastValue = i==objects.size()-1;
			builder.append(value);
			if(!lastValue) {
				builder.append(separator);
			}
		}
		output.println(builder.toString());
	}
	
	/**
	 * Returns the leaves in order, so {1,{2,3}} gives 1,2,3; a non-array element, even a
	 * collection, stays one value.
	 */
	private Vector<Object> disassemble(Object obj) {
		Vector<Object> ret = new Vector<>();
		if(obj.getClass().isArray()) {
			int size = Array.getLength(obj);
			for(int i=0;i<size;i++) {
				Vector<Object> sub = disassemble(Array.get(obj, i));
				for(Object subObj : sub) {
					ret.add(subObj);
				}
			}
		} else {
			ret.add(obj);
		}
		return ret;
	}
	
	public void close() {
		output.close();
	}
}
