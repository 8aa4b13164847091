/*
 * Unchecked exception that this package throws for device and command failures. It can carry an
 * integer result, which getResultValue returns.
 */
package li.rudin.ethernetcontrol.base;

public class EthernetControlException extends RuntimeException {
	private static final long serialVersionUID = 4175328560252000825L;
	/**
	 * Only the message-and-result constructor sets this. Every other constructor leaves it at 0.
	 */
	private int resultValue;

	public EthernetControlException() {
	}

	public EthernetControlException(final String message, final Throwable cause) {
		super(message, cause);

	}

	public EthernetControlException(final String message, final int result) {
		super(message);
		resultValue = result;
	}

	public EthernetControlException(final String message) {
		super(message);
	}

	public EthernetControlException(final Throwable cause) {
		super(cause);
	}

	public int getResultValue() {
		return resultValue;
	}

}
