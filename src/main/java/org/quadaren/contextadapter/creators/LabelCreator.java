package org.quadaren.contextadapter.creators;

import java.util.UUID;

import org.quadaren.businessobjects.Label;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.pojos.HibernateLabel;

/**
 * Makes and wraps the labels of one object type. A label takes the type of the objects it labels,
 * so a stored label is wrapped by the creator of its leader's type.
 */
class LabelCreator {
	private final IObjectType type;

	LabelCreator(IObjectType type) {
		this.type = type;
	}

	/**
	 * @return a new label with a new persistence label
	 */
	ILabel createLabel() {
		Label label = new Label(new HibernateLabel(UUID.randomUUID()));
		label.setObjectType(this.type);
		return label;
	}

	/**
	 * @param unwrapped holds a stored persistence label
	 * @return the business label
	 */
	IMapObject wrapLabel(IWrappable unwrapped) {
		Label label = new Label((IHibernateLabel) unwrapped.getWrappable());
		label.setObjectType(this.type);
		return label;
	}
}
