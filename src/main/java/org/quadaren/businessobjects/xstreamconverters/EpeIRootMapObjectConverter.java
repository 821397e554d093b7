package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.List;

import org.quadaren.businessobjects.Label;
import org.quadaren.businessobjects.RootMapObject;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.hibernate.pojos.HibernateRootMapObject;

/**
 * Writes a root map object inside its own root element: the root id, fill and size, the shared
 * map-object fields with all shapes as children, then every link of the map (each in a link
 * element) and last the labels kept in ExportCache for this root (each in a leader_and_label
 * element holding the leader's id and the label). This order lets the reader resolve link ends
 * and label leaders from ImportCache.
 */
public class EpeIRootMapObjectConverter implements Converter {

	/**
	 * Writes one root element.
	 */
	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		IRootMapObject root = (IRootMapObject) val;

		writer.startNode("root");

		writer.startNode("rootid");
		writer.setValue(root.getId());
		writer.endNode();

		EpeIShapeConverter.writeFillAndSize(root, writer, context);

		// Writes the children, and puts the labels of every labelled object into ExportCache.
		new EpeIMapObjectConverter().marshal(root, writer, context);

		List<ILink> links = new ArrayList<ILink>();
		collectLinks(root, links);
		for (ILink link : links) {
			writer.startNode("link");
			context.convertAnother(link);
			writer.endNode();
		}

		// Labels of links were cached while the links were written, so they are read here too.
		for (ILabel label : ExportCache.getLabels(root.getId())) {
			writer.startNode("leader_and_label");
			writer.startNode("labels_leader_id");
			writer.setValue(label.getLeader().getId());
			writer.endNode();
			context.convertAnother(label);
			writer.endNode();
		}

		writer.endNode();
	}

	/**
	 * Adds the source links of every shape under parent, depth first, each link once.
	 */
	private void collectLinks(IMapObject parent, List<ILink> links) {
		for (IMapObject child : parent.getChildren()) {
			if (child instanceof IShape) {
				for (ILink link : ((IShape) child).getSourceLinks()) {
					if (!links.contains(link)) {
						links.add(link);
					}
				}
			}
			collectLinks(child, links);
		}
	}

	/**
	 * Reads one root element; rootid must come first. The root is cached, links are read by
	 * EpeILinkConverter and labels by EpeILabelConverter (which attaches each to its leader);
	 * everything else goes to the generic map-object reader.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		EpeIMapObjectConverter generic = new EpeIMapObjectConverter();
		RootMapObject root = null;
		IHibernateRootMapObject hibRoot = null;
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			String name = reader.getNodeName();
			if ("rootid".equals(name)) {
				hibRoot = new HibernateRootMapObject(reader.getValue());
				root = new RootMapObject(hibRoot);
				ImportCache.addToCache(root);
			}
			else if ("object_type".equals(name)) {
				hibRoot.setObjectType(Integer.parseInt(reader.getValue()));
			}
			else if ("link".equals(name)) {
				context.convertAnother(root, ILink.class);
			}
			else if ("leader_and_label".equals(name)) {
				context.convertAnother(root, Label.class);
			}
			else {
				generic.unmarshalMapObject(root, reader, context);
			}
			reader.moveUp();
		}
		return root;
	}

	/**
	 * Matches IRootMapObject itself and every class that implements it.
	 */
	public boolean canConvert(Class clazz) {
		return IRootMapObject.class.isAssignableFrom(clazz);
	}
}
