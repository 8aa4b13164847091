/*
 * Checked exception thrown by CSVReader, carrying the underlying cause of a failed read or parse.
 */
package li.rudin;

public class CSVReaderException extends Exception {

	private static final long serialVersionUID = 3463632530201726646L;

	public CSVReaderException() {}
	public CSVReaderException(String message, Throwable cause) {super(message, cause);}
	public CSVReaderException(String message) {super(message);}
	public CSVReaderException(Throwable cause) {super(cause);}
	
}
