/*
 * Each call reads one line from the wrapped stream and splits it on the separator, stripping one
 * pair of surrounding double quotes from each field. readValues keeps every field as text.
 * readObjects keeps quoted fields as strings and parses the rest as Integer or else Double. Any
 * failure, including reading past the last line, is thrown as CSVReaderException.
 */
package li.rudin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class CSVReader {
	
	private final String separator;
	private final BufferedReader input;
	
	public CSVReader(InputStream input) {
		this(input, ",");
	}
	
	public CSVReader(InputStream input, String separator) {
		this.input = new BufferedReader(new InputStreamReader(input));
		this.separator = separator;
	}
	
	public Vector<String> readValues() throws CSVReaderException {
		try {
			String line = input.readLine();
			// split takes the separator as a regular expression, so a separator such as "|" or "."
			// must be passed escaped.
			String[] parts = line.split(separator);
			Vector<String> ret = new Vector<String>();
			for(String value : parts) {
				if(value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length()-1);
				}
				ret.add(value);
			}
			return ret;
		} catch(Exception e) {
			throw new CSVReaderException("readValues()", e);
		}
	}
	
	public Vector<Object> readObjects() throws CSVReaderException {
		try {
			String line = input.readLine();
			String[] parts = line.split(separator);
			Vector<Object> ret = new Vector<Object>();
			for(String value : parts) {
				if(value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length()-1);
					ret.add(value);
				} else {
					// Unquoted 3 becomes Integer 3 and 2.5 falls through to Double 2.5; text that
					// parses as neither ends in CSVReaderException.
					try {
						ret.add(Integer.parseInt(value));
					} catch (NumberFormatException e) {
						ret.add(Double.parseDouble(value));
					}
				}
				
			}
			return ret;
		} catch(Exception e) {
			throw new CSVReaderException("readValues()", e);
		}
	}
	
	public boolean isEOF() {
		try {
			return !input.ready();
		} catch(IOException e) {
			return true;
		}
	}
}
