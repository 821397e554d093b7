package org.quadaren.hibernate.pojos;

/**
 * Copies the fields every map object shares, for the getCopy methods of the subclasses of
 * HibernateAbstractMapObject.
 */
final class MapObjectCopySupport {

	private MapObjectCopySupport() {
	}

	/**
	 * Copies the common fields and the properties of the source into the copy. Fill and line
	 * properties are copied through their own getCopy; location and size are shared, because they
	 * are replaced rather than changed; the root is shared. Parent, children, labels and ids are
	 * not copied. The copy keeps its own new UUID unless copyUUID is true.
	 */
	static void copyCommonFields(HibernateAbstractMapObject source, HibernateAbstractMapObject copy, boolean copyUUID) {
		copy.name = source.name;
		copy.description = source.description;
		copy.location = source.location;
		copy.size = source.size;
		copy.helpText = source.helpText;
		copy.hovertext = source.hovertext;
		copy.text = source.text;
		copy.URL = source.URL;
		copy.detailedDescription = source.detailedDescription;
		copy.fillProperty = source.fillProperty == null ? null : source.fillProperty.getCopy();
		copy.lineProperty = source.getLineProperty().getCopy();
		copy.persistedObjectType = source.persistedObjectType;
		copy.root = source.root;
		source.copyPropertiesTo(copy);
		if (copyUUID) {
			copy.setObjectUUID(source.getObjectUUID());
		}
	}
}
