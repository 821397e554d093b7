/*
 * Registers the XStream converters used to write and read map data, one per business object type:
 * maps, folders, root map objects, colours, generic map objects, shapes, context properties,
 * links, ports, bendpoints, link decorators, labels, fill and line properties, and sizes.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.XStream;

import org.quadaren.businesslogic.IEpeConverterRegister;

public class ConverterRegistration implements IEpeConverterRegister {

	/**
	 * Each converter claims its types through canConvert; a type that no registered converter
	 * claims falls back to XStream's default handling.
	 */
	public void registerEpeConverters(XStream xmlStream) {
		
		xmlStream.registerConverter(new EpeIMapConverter());
		xmlStream.registerConverter(new EpeIFolderConverter());
		xmlStream.registerConverter(new EpeIRootMapObjectConverter());
		xmlStream.registerConverter(new LocalRGBConverter());
		xmlStream.registerConverter(new EpeIMapObjectConverter());
		xmlStream.registerConverter(new EpeIShapeConverter());
		xmlStream.registerConverter(new EpeIContextPropertyConverter());
		xmlStream.registerConverter(new EpeILinkConverter());
		xmlStream.registerConverter(new EpeIPortConverter());
		xmlStream.registerConverter(new EpeIBendPointConverter());
		xmlStream.registerConverter(new EpeILinkDecoratorConverter());
		xmlStream.registerConverter(new EpeILabelConverter());
		xmlStream.registerConverter(new EpeIFillPropertyConverter());
		xmlStream.registerConverter(new EpeILinePropertyConverter());
		xmlStream.registerConverter(new EpeSizeConverter());
	}
}
