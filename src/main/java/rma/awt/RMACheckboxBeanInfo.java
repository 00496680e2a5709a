/*
 * Describes RMACheckbox to JavaBeans introspection and to a visual builder. The inherited Checkbox
 * features come from the superclass's BeanInfo. The quoted, numeric and componentName properties
 * and the getter and setter of each are listed here, each method carrying a CONNECTIONS vector of
 * code templates that the builder offers as inputs and outputs. Every reflection or introspection
 * failure is rethrown as an Error naming the method involved, and icons are chosen by size only.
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
 * BeanInfo for the RMACheckbox class.
 */
public class RMACheckboxBeanInfo extends SimpleBeanInfo {
	// The bean class described by this BeanInfo.
	private static final Class beanClass = RMACheckbox.class;
					  
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
		    // Merging the superclass BeanInfo lets the checkbox keep the label, state and event
		    // features it inherits from java.awt.Checkbox.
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
			// For a boolean property the descriptor accepts either isQuoted or getQuoted as the
			// reader and setQuoted(boolean) as the writer; marking it bound and constrained only
			// sets flags in the descriptor for tools to read.
			PropertyDescriptor quoted = new PropertyDescriptor("quoted", beanClass);
			quoted.setBound(true);
		quoted.setConstrained(true);
		quoted.setDisplayName("Quoted");

			PropertyDescriptor numeric = new PropertyDescriptor("numeric", beanClass);
			numeric.setBound(true);
		numeric.setConstrained(true);
		numeric.setDisplayName("Numeric");

			PropertyDescriptor componentName = new PropertyDescriptor("componentName", beanClass);
		componentName.setDisplayName("Component Name");

			// The array order is the order in which tools see the properties.
			PropertyDescriptor[] rv = {quoted, numeric, componentName};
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
		    // A null parameter array selects the no-argument getter.
		    args = null;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"getComponentName", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    // %name% is replaced by the component's instance name when the builder generates code.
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

		try {
		    args = null;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"getQuoted", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    // The template returns the boolean that the quoted field holds.
		    connection = new ConnectionDescriptor("output", "boolean", "", "%name%.getQuoted()", "Get Quoted");
		    connections.addElement(connection);
		    connection = new ConnectionDescriptor("output", "boolean", "", "%name%.getQuoted()", "Get Quoted");
		    connections.addElement(connection);
		    mDesc.setValue("CONNECTIONS", connections);
		    md.addElement(mDesc);
		} catch (Exception exc) {
		    throw new Error("getQuoted:: " + exc.toString());
		}

		try {
		    args = new Class[1];
		    // Boolean.TYPE is the primitive boolean class, so getMethod matches setQuoted(boolean)
		    // and would not match a Boolean parameter.
		    args[0] = java.lang.Boolean.TYPE;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"setQuoted", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    // Three inputs are offered: one passes the builder's argument through %arg%, and two
		    // take no argument and fix the value to true or false.
		    connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setQuoted(%arg%);", "Set the quoted mode");
		    connections.addElement(connection);
		    connection = new ConnectionDescriptor("input", "void", "", "%name%.setQuoted(true);", "Make the %class% quoted");
		    connections.addElement(connection);
		    connection = new ConnectionDescriptor("input", "void", "", "%name%.setQuoted(false);", "Make the %class% non-quoted");
		    connections.addElement(connection);
		    mDesc.setValue("CONNECTIONS", connections);
		    md.addElement(mDesc);
		} catch (Exception exc) {
		    throw new Error("setQuoted:: " + exc.toString());
		}

		try {
		    args = null;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"getNumeric", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    // The template returns the boolean that the numeric field holds.
		    connection = new ConnectionDescriptor("output", "boolean", "", "%name%.getNumeric()", "Get Numeric");
		    connections.addElement(connection);
		    connection = new ConnectionDescriptor("output", "boolean", "", "%name%.getNumeric()", "Get Numeric");
		    connections.addElement(connection);
		    mDesc.setValue("CONNECTIONS", connections);
		    md.addElement(mDesc);
		} catch (Exception exc) {
		    throw new Error("getNumeric:: " + exc.toString());
		}

		try {
		    args = new Class[1];
		    args[0] = java.lang.Boolean.TYPE;
		    mDesc = new MethodDescriptor(beanClass.getMethod(
			"setNumeric", args));
		    Vector connections = new Vector();
		    ConnectionDescriptor connection;

		    // Same three input forms as setQuoted: a pass-through argument, then fixed true and
		    // fixed false.
		    connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setNumeric(%arg%);", "Set the Numeric mode");
		    connections.addElement(connection);
		    connection = new ConnectionDescriptor("input", "void", "", "%name%.setNumeric(true);", "Make the %class% Numeric");
		    connections.addElement(connection);
		    connection = new ConnectionDescriptor("input", "void", "", "%name%.setNumeric(false);", "Make the %class% non-Numeric");
		    connections.addElement(connection);
		    mDesc.setValue("CONNECTIONS", connections);
		    md.addElement(mDesc);
		} catch (Exception exc) {
		    throw new Error("setNumeric:: " + exc.toString());
		}

		// The array is sized from the vector, so it holds the six descriptors in the order they
		// were added.
		MethodDescriptor rv[] = new MethodDescriptor [ md.size() ];
		md.copyInto(rv);
		return rv;

    }


    // SimpleBeanInfo Definition Methods ///////////////////////////////////

    public Image getIcon(int iconKind) {
	if ((iconKind == BeanInfo.ICON_COLOR_16x16) ||
	    (iconKind == BeanInfo.ICON_MONO_16x16)) {
		// Color and monochrome 16-pixel requests get the same image, loaded relative to this
		// class.
		return loadImage("JCCheckbox_1616.gif");
	}

	if ((iconKind == BeanInfo.ICON_COLOR_32x32) ||
	    (iconKind == BeanInfo.ICON_MONO_32x32)) {
		return loadImage("JCCheckbox_3232.gif");
	}

	// Any other icon kind gets no icon.
	return null;
    }

}
