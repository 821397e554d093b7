package org.quadaren.contextadapter.creators;

import org.quadaren.businessobjects.Port;
import org.quadaren.businessobjects.Wrappable;
import org.quadaren.businessobjects.constants.PortType;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.contextadapter.publicapi.ILinkTerminusDefinition;
import org.quadaren.hibernate.pojos.HibernatePort;

/**
 * Makes and wraps the ports at one end of the links of a type.
 */
class LinkTerminusCreator {
	/**
	 * The persistence port type, "1" for a source and "2" for a target port.
	 */
	private final String portType;

	LinkTerminusCreator(ILinkTerminusDefinition end, PortType type) {
		this.portType = Integer.toString(type.getCode());
	}

	/**
	 * @return a new port of this end with a new persistence port
	 */
	Port getPort() {
		HibernatePort port = new HibernatePort();
		port.setType(this.portType);
		return new Port(new Wrappable(port));
	}

	/**
	 * @param unwrapped holds a stored persistence port
	 * @return the business port
	 */
	IMapObject wrapPort(IWrappable unwrapped) {
		return new Port(unwrapped);
	}
}
