/*
 * Progress callbacks for long-running operations; NULL_MONITOR ignores every call and always
 * reports not cancelled, for callers that need no progress display.
 */
package org.quadaren.businesslogic;

public interface IEPEProgressMonitor {
	public static final IEPEProgressMonitor NULL_MONITOR = new IEPEProgressMonitor() {
		public void beginTask(String name, int totalWork) {}
		public void done() {}
		public boolean isCancelled() { return false; }
		public void setCancellable(boolean value) {}
		public void setTaskName(String name) {}
		public void subTask(String name) {}
		public void worked(int work) {}
	};
	/**
	 * deleteFolders sets the total to 10 per selected folder, then reports 10 per folder it
	 * deletes.
	 */
	void beginTask(java.lang.String name, int totalWork);
	void done();
	boolean isCancelled();
	void setCancellable(boolean value);
	void setTaskName(java.lang.String name);
	void subTask(java.lang.String name);
	void worked(int work);

}
