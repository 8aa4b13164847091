package li.rudin.abstractio.exception;

/**
 * Thrown by BaseIO.set when verify-write reads back another value than the one written.
 */
public class VerificationException extends RuntimeException {
	private static final long serialVersionUID = -2687338871617453207L;

	/**
	 * Unchecked, so callers of set need not declare it.
	 */
	public VerificationException(String message) {
		super(message);
	}

}
