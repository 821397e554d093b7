package org.quadaren.businesslogic;

/**
 * Represents the status of methods called in the business logic.
 * It contains the message, the severity, an optional exception and
 * optional extra data that the sender wants to pass on.
 *
 */
public interface IStatus {
		/**
		 * OK status = 0
		 */
		int OK = 0;
	
		/**
		 * Status = 1
		 */
		int INFO = 1;
		
		/**
		 * Status = 2.
		 */
		int WARNING = 2;
		
		/**
		 * Status = 4.
		 */
		int ERROR = 4;
		
		/**
		 * Status = 8.
		 */
		int CANCEL = 8;
		
		/**
		 * Method that returns the message attached to this status.
		 * @return the message attached.
		 */
		String getMessage();
		
		/**
		 * Method that returns the severity of the status.
		 * @return the severity (either Status.INFO, Status.WARNING etc)
		 */
		int getSeverity();
		
		/**
		 * Method that returns whether or not the status was ok. This is shortcut to 
		 * checking if severity == OK
		 * @return true if getSeverity() == OK or false otherwise.
		 */
		boolean isOK();
		
		/**
		 * Method that returns an exception associated with this status.
		 * @return a Throwable exception or null.
		 */
		Throwable getException();
		
		/**
		 * returns any extra data associated with the status. The contents depend on what the sender method wanted to return along with the status.
		 * @return an object representing the extra data or null if none is required.
		 */
		Object getData();
		
		/**
		 * Allows the sender to add data to a Status object after it has been created.
		 * @param data
		 */
		void setData(Object data);
	}
