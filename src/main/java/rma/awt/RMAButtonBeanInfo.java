/*
 * Describes RMAButton to JavaBeans introspection and to a visual builder. It hands back the
 * superclass's BeanInfo so inherited features are merged in, exposes the componentName and group
 * properties, lists the component-name getter and setter with their builder connection templates,
 * and supplies icons. Each call builds fresh descriptors, and any reflection failure is rethrown
 * as an Error.
 */
package rma.awt;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * BeanInfo for the RMAButton class.
 */
public class RMAButtonBeanInfo extends SimpleBeanInfo {
	// The bean class described by this BeanInfo.
	private static final Class beanClass = RMAButton.class;
					  
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
		    // The BeanInfo of java.awt.Button carries the inherited properties, events and
		    // methods, which the introspector merges with those listed here.
		    BeanInfo[] bi = {Introspector.getBeanInfo(beanClass.getSuperclass())};
		    return bi;
		} catch (IntrospectionException e) {
		    throw new Error(e.toString());
		}
	}

    // BeanDescriptor //////////////////////////////////////////////////////

    public BeanDescriptor getBeanDescriptor() {
	return new BeanDescriptor( beanClass );
    }


    // Property Descriptors ////////////////////////////////////////////////

    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
			// The constructor finds getComponentName and setComponentName by naming convention and
			// throws IntrospectionException if either is missing; the catch below turns that into
			// an Error.
			PropertyDescriptor componentName = new PropertyDescriptor("componentName", beanClass);
		componentName.setDisplayName("Component Name");

			PropertyDescriptor group = new PropertyDescriptor("group", beanClass);
			group.setDisplayName("Group");
			PropertyDescriptor[] rv = {componentName, group};
			return rv;

		}
		catch(IntrospectionException e) {
		    throw new Error(e.toString());
		}
    }


    // Method Descriptors //////////////////////////////////////////////////

	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();
		MethodDescriptor mDesc;
		Class args[];

		try {
		    // A null parameter array makes getMethod find the no-argument method.
		    args = null;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"getComponentName", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    // The CONNECTIONS value holds builder templates: %name% stands for the component's
		    // instance name, and an output connection yields a String.
		    connection = new ConnectionDescriptor("output", "String", "", "%name%.getComponentName()", "Get the Component's Name");
		    connections.addElement(connection);
		    mDesc.setValue("CONNECTIONS", connections);
		    md.addElement(mDesc);
		} catch (Exception exc) {
		    throw new Error("getComponentName:: " + exc.toString());
		}

		try {
		    args = new Class[1];
		    args[0] = String.class;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"setComponentName", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    connection = new ConnectionDescriptor("input", "String", "", "%name%.setComponentName(%arg%);", "Set the Component's Name");
		    connections.addElement(connection);
		    mDesc.setValue("CONNECTIONS", connections);
		    md.addElement(mDesc);
		} catch (Exception exc) {
		    throw new Error("setComponentName:: " + exc.toString());
		}

		MethodDescriptor rv[] = new MethodDescriptor [ md.size() ];
		md.copyInto(rv);
		return rv;

    }


    // SimpleBeanInfo Definition Methods ///////////////////////////////////

    public Image getIcon(int iconKind) {
	if ((iconKind == BeanInfo.ICON_COLOR_16x16) ||
	    (iconKind == BeanInfo.ICON_MONO_16x16)) {
		// Color and monochrome requests share one image; loadImage resolves the file relative to
		// this class and returns null if it is absent.
		return loadImage("JCButton_1616.gif");
	}

	if ((iconKind == BeanInfo.ICON_COLOR_32x32) ||
	    (iconKind == BeanInfo.ICON_MONO_32x32)) {
		return loadImage("JCButton_3232.gif");
	}

	// Any other icon kind gets no icon.
	return null;
    }

}
