/*
 * Checks that a DefaultContextAdapterServiceProvider gives a fixed default context and minimal
 * services tied to that context and to the provider itself.
 */
package org.quadaren.contextadapter.defaultca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.quadaren.contextadapter.publicapi.IContext;

/**
 * The default context and the services its provider hands out.
 */
public class DefaultContextAdapterServiceProviderTest {

	@Test
	public void defaultProviderGivesItsContextAndServices() {
		// The string passed to the constructor becomes the context's global id.
		DefaultContextAdapterServiceProvider p = new DefaultContextAdapterServiceProvider("ctx-1");
		IContext c = p.getContext();
		assertEquals("default", c.getName());
		assertEquals("Default Context", c.getDisplayName());
		assertEquals("1.0.0", c.getVersionString());
		assertEquals("ctx-1", c.getGlobalId());
		// The autolayout service reports itself as not implemented yet still returns the same
		// context object.
		assertFalse(p.getAutolayoutService().isImplemented());
		assertSame(c, p.getAutolayoutService().getContext());
		assertTrue(p.getSyntaxService().getShapeTypes().isEmpty());
		assertTrue(p.getSyntaxService().getLinkTypes().isEmpty());
		assertSame(p, p.getSyntaxService().getServiceProvider());
		assertNotNull(p.getValidationService());
		// Conversion, export, import and plugin services all start empty.
		assertTrue(p.getConversionServices().isEmpty() && p.getExportServices().isEmpty());
		assertTrue(p.getImportServices().isEmpty() && p.getPluginServices().isEmpty());
	}
}
