package org.quadaren.businesslogic;

/**
 * The outcome of a business operation: a severity from IStatus, a message, an optional exception
 * and optional data for the caller.
 */
public class Status implements IStatus {

	/**
	 * The one shared success status. Callers compare with it using ==.
	 */
	public static final IStatus OK_STATUS = new Status(OK, "OK", null);

	private final int severity;
	private final String message;
	private final Throwable exception;
	private Object data;

	/**
	 * @param severity one of the IStatus severities, such as WARNING or ERROR
	 * @param message the message to report
	 * @param exception the cause, or null
	 */
	public Status(int severity, String message, Throwable exception) {
		this.severity = severity;
		this.message = message;
		this.exception = exception;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * @return the severity
	 */
	public int getSeverity() {
		return this.severity;
	}

	/**
	 * @return true if the severity is OK
	 */
	public boolean isOK() {
		return this.severity == OK;
	}

	/**
	 * @return the cause, or null
	 */
	public Throwable getException() {
		return this.exception;
	}

	/**
	 * @return the data attached by the sender, or null
	 */
	public Object getData() {
		return this.data;
	}

	/**
	 * @param data the data to attach
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
