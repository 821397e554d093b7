/*
 * A hook that export and import call to add their converters to XStream.
 */
package org.quadaren.businesslogic;

import com.thoughtworks.xstream.XStream;

public interface IEpeConverterRegister {
	public void registerEpeConverters(XStream s);
}
