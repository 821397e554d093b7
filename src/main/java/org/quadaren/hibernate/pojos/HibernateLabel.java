package org.quadaren.hibernate.pojos;

import java.util.UUID;

import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * A label attached to a leader map object. It is placed at an offset from its leader and may
 * show one of the leader's properties.
 */
public class HibernateLabel extends HibernateAbstractMapObject implements IHibernateLabel {
	private IHibernateMapObject leader;
	private Location offset;
	private String propertyToDisplay;

	/**
	 * Creates a label with no leader, a zero offset and a new UUID.
	 */
	public HibernateLabel() {
		super();
		this.offset = new Location();
		this.propertyToDisplay = "";
	}

	/**
	 * Creates a label that keeps the given UUID, for example one read back from an export.
	 */
	public HibernateLabel(UUID objectUUID) {
		this();
		this.setObjectUUID(objectUUID.toString());
	}

	/**
	 * Returns the map object this label belongs to, or null.
	 */
	public IHibernateMapObject getLeader() {
		return leader;
	}

	/**
	 * Sets the map object this label belongs to. IHibernateMapObject.addLabel calls this.
	 */
	public void setLeader(IHibernateMapObject leader) {
		this.leader = leader;
	}

	/**
	 * Returns the offset from the leader.
	 */
	public Location getOffset() {
		return offset;
	}

	/**
	 * Sets the offset from the leader.
	 */
	public void setOffset(Location offset) {
		this.offset = offset;
	}

	/**
	 * Sets the name of the leader's property shown by this label.
	 */
	public void setPropertyToDisplay(String propertyToDisplay) {
		this.propertyToDisplay = propertyToDisplay;
	}

	/**
	 * Returns the name of the leader's property shown by this label.
	 */
	public String getPropertyToDisplay() {
		return propertyToDisplay;
	}

	/**
	 * Returns a copy of this label with the common fields, the properties, the offset and the
	 * property to display, and a new UUID. The leader is not copied.
	 */
	@Override
	public HibernateLabel getCopy() {
		return this.getCopy(false);
	}

	/**
	 * As getCopy(), keeping this label's UUID when copyUUID is true.
	 */
	@Override
	public HibernateLabel getCopy(boolean copyUUID) {
		HibernateLabel copy = new HibernateLabel();
		copy.offset = this.offset;
		copy.propertyToDisplay = this.propertyToDisplay;
		MapObjectCopySupport.copyCommonFields(this, copy, copyUUID);
		return copy;
	}
}
