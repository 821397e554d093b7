/*
 * Writes a label as a label element holding its UUID id, fill property, displayed property and
 * size, followed by the fields common to all map objects. Reading returns a list of labels:
 * container elements recurse through the context into this converter and merge their lists, while
 * a labelid element creates a label attached to the current leader and registered in ImportCache.
 * The leader field carries state across calls on this instance, so the labels_leader_id element
 * has to be read before any labelid it applies to.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.quadaren.businessobjects.Label;
import org.quadaren.businessobjectsAPI.IFillProperty;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.pojos.HibernateLabel;

public class EpeILabelConverter implements Converter {
	/**
	 * Set when labels_leader_id is read and kept between calls, so nested calls that reach this
	 * converter for leader_and_label or label elements attach labels to the leader read by an
	 * enclosing call.
	 */
	private IMapObject leader;

	public void marshal(Object val, HierarchicalStreamWriter writer,MarshallingContext context) {
		ILabel label = (ILabel)val;
		
		writer.startNode("label");
		writer.startNode("labelid");
		String id = label.getId();
		// throws if the id is not a valid UUID
		UUID.fromString(id);
		writer.setValue(id);
		writer.endNode();
		
		writer.startNode("fillproperty");
		IFillProperty fill = label.getFillProperty();
		// A null fill is sent as an empty string, which leaves the fillproperty element empty.
		context.convertAnother(fill!=null? fill:"");
		writer.endNode();
		
		writer.startNode("property_todisplay");
		String prop = label.getPropertyToDisplay();
		writer.setValue(prop!=null?prop:"");
		writer.endNode();
		
		writer.startNode("size");
		Size size = label.getSize();
		context.convertAnother(size!=null? size:'\"');
		writer.endNode();
		
		// The shared map object fields are written inside the label element after the label
		// fields, and unmarshal reads them back in its final else branch.
		new EpeIMapObjectConverter().marshal(val, writer, context);
		
	
		writer.endNode();
	}
	
	/**
	 * Each call starts with its own empty list, and labels from nested calls are merged into it.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

		ILabel label = null;
		String leaderID = null;
		EpeIMapObjectConverter generic = new EpeIMapObjectConverter();
		List<ILabel> labels = new ArrayList<ILabel>();	
	    
		while (reader.hasMoreChildren()) {
			reader.moveDown();

    	    if ("labels_leader_id".equals(reader.getNodeName())) {
    	    	leaderID = reader.getValue();
    	    	leader = ImportCache.getMapObjectByID(leaderID);
     	    }
    	    else if ("leader_and_label".equals(reader.getNodeName())){
    	    	labels.addAll((List<ILabel>) context.convertAnother(label, Label.class));
    	    }
    	    else if ("label".equals(reader.getNodeName())){
    	    	labels.addAll((List<ILabel>) context.convertAnother(label, Label.class));
     	    }
    	    
    	    else if("labelid".equals(reader.getNodeName())){
    	    	// labelid must come before the other fields of its label, and a leader must
    	    	// already be set, since the new label is attached to the leader and cached here
    	    	// for later lookups.
    	    	label = new Label(new HibernateLabel(UUID.fromString(reader.getValue())));
    	    	leader.addLabel(label);
    	    	labels.add(label);
    	    	ImportCache.addLabel(label);
    	    }
    	        	    
    	    else if ("property_todisplay".equals(reader.getNodeName())){
    	    	label.setPropertyToDisplay(reader.getValue());
    	    }
    	    else if ("object_type".equals(reader.getNodeName())) {
    	    	HibernateLabel hibLab = (HibernateLabel)((Label)label).getPersistenceObject();
    	    	// The element text is parsed as an integer, so non-numeric text throws
    	    	// NumberFormatException.
    	    	hibLab.persistedObjectType = new Integer(reader.getValue());
    	    }
    	    else {
    	    	// Every other element, including the fillproperty and size elements that marshal
    	    	// writes, is passed to the map object converter to apply to the current label.
    	    	generic.unmarshalMapObject(label, reader, context);
    	    }
			reader.moveUp();

		}
		return labels;
	}
	public boolean canConvert(Class clazz) {
		return ILabel.class.isAssignableFrom(clazz);
	}
	

}
