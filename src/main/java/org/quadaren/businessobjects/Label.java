package org.quadaren.businessobjects;

import org.quadaren.businessobjects.constants.PropertyChangeEventNames;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.hibernate.api.IHibernateLabel;

/**
 * A label that shows text or a property of another map object, its leader.
 */
public class Label extends AbstractMapObject implements ILabel {
	private IMapObject leader;

	/**
	 * @param label the persistence label to wrap
	 */
	public Label(IHibernateLabel label) {
		super(label);
	}

	/**
	 * Sets the business-side leader only; AbstractMapObject updates the persistence side.
	 * @param leader the object labelled, or null
	 */
	public void setLeader(IMapObject leader) {
		this.leader = leader;
	}

	/**
	 * @return the object labelled, or null
	 */
	public IMapObject getLeader() {
		return this.leader;
	}

	/**
	 * @return the name of the leader's property this label shows
	 */
	public String getPropertyToDisplay() {
		return ((IHibernateLabel) getPersistenceObject()).getPropertyToDisplay();
	}

	/**
	 * @param propertyName the name of the leader's property this label shows
	 */
	public void setPropertyToDisplay(String propertyName) {
		((IHibernateLabel) getPersistenceObject()).setPropertyToDisplay(propertyName);
		firePropertyChangeEvents(PropertyChangeEventNames.LABEL_EVENT, null, propertyName);
	}
}
