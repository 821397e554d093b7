package org.quadaren.utilities;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * Holds the one Hibernate SessionFactory of the library. It is built on first use from
 * hibernate.cfg.xml on the class path. The system property hibernate.connection.url, when set,
 * replaces the connection URL of that file, so that a caller can choose the database.
 */
public class HibernateUtil {
	/** Name of the setting, and of the system property that overrides it. */
	private static final String CONNECTION_URL = "hibernate.connection.url";

	private static SessionFactory sessionFactory;

	private HibernateUtil() {
	}

	/**
	 * Returns the SessionFactory, building it on the first call.
	 * 
	 * @return the shared SessionFactory
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			Configuration configuration = new Configuration().configure();
			String url = System.getProperty(CONNECTION_URL);
			if (url != null && url.length() > 0) {
				configuration.setProperty(CONNECTION_URL, url);
			}
			sessionFactory = configuration.buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * Commits the session's transaction when it is still active, then closes the session if it
	 * is still open. A session bound to the thread is already closed by the commit.
	 * 
	 * @param session the session to finish
	 */
	public static void commitAndCloseSession(Session session) {
		Transaction transaction = session.getTransaction();
		if (transaction != null && transaction.isActive()) {
			transaction.commit();
		}
		if (session.isOpen()) {
			session.close();
		}
	}
}
