/*
 * Checks, through the JavaBeans Introspector, that five rma.awt components' BeanInfos publish the
 * expected property names. It also checks that RMAChoice's getComponentName method carries a
 * connection descriptor, and that each BeanInfo gives an icon of each of the four kinds at the
 * size that kind names.
 */
package rma.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.junit.Test;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * The BeanInfos give a builder their properties and connections.
 */
public class BeanInfoTest
{
	/**
	 * Collects every property name the Introspector reports for c. The checks use containsAll, so
	 * extra properties do not fail them.
	 */
	static Set<String> names(Class c) throws Exception
	{
		Set<String> s = new HashSet<String>();
		for (PropertyDescriptor p : Introspector.getBeanInfo(c).getPropertyDescriptors())
			s.add(p.getName());
		return s;
	}

	@Test(timeout = 20000)
	public void introspectorListsEachBeanInfosProperties() throws Exception
	{
		assertTrue(names(RMAChoice.class).containsAll(java.util.Arrays.asList("quoted", "numeric", "componentName")));
		assertTrue(names(RMACheckbox.class).containsAll(java.util.Arrays.asList("quoted", "numeric", "componentName")));
		assertTrue(names(RMAComboBox.class).containsAll(java.util.Arrays.asList("quoted", "numeric", "componentName")));
		assertTrue(names(RMAButton.class).containsAll(java.util.Arrays.asList("group", "componentName")));
		assertTrue(names(RMARollOverButton.class).containsAll(java.util.Arrays.asList(
			"centerMode", "clearFrame", "standardURL", "overURL", "downURL", "uRL")));

		// The found flag makes the test fail when no method carries connections, because the loop
		// alone would pass with none.
		boolean found = false;
		for (MethodDescriptor m : Introspector.getBeanInfo(RMAChoice.class).getMethodDescriptors())
		{
			if (m.getName().equals("getComponentName") && m.getValue("CONNECTIONS") != null)
			{
				found = true;
				// The connections are a Vector stored under the descriptor's "CONNECTIONS"
				// attribute, and its first entry must be a ConnectionDescriptor.
				assertTrue(((Vector)m.getValue("CONNECTIONS")).get(0) instanceof ConnectionDescriptor);
			}
		}
		assertTrue(found);
	}

	/** Each BeanInfo gives a builder an image of every icon kind, of that kind's size. */
	@Test(timeout = 20000)
	public void eachBeanInfoGivesItsIcons() throws Exception
	{
		Class[] beans = {RMAButton.class, RMACheckbox.class, RMAChoice.class, RMAComboBox.class, RMARollOverButton.class};
		for (Class c : beans)
		{
			BeanInfo info = Introspector.getBeanInfo(c);
			// ImageIcon loads the image fully, so getIconWidth gives the real pixel width,
			// compared with 16 or 32 as the kind names.
			assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
			assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_MONO_16x16)).getIconWidth());
			assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
			assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_MONO_32x32)).getIconWidth());
		}
	}
}
