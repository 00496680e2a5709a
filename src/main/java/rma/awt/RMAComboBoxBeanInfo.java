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
 * The RMAComboBoxBeanInfo class is used to describe all of the specific information
 * about an RMAComboBox class needed by visual bean builder tools
 */
public class RMAComboBoxBeanInfo extends SimpleBeanInfo {


	/**
	 * Gets all of the BeanInfos that are associated with the RMAComboBoxBeanInfo
	 * one for each of the superclasses of RMAComboBox.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {

		// Only the direct superclass is introspected here; Introspector.getBeanInfo already merges
		// in the classes above it.
		try {
			BeanInfo[] bi = new BeanInfo[1];

			// Get the BeanInfo for each superclass
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		}
		catch(IntrospectionException e) {
			// BeanInfo methods declare no checked exceptions, so introspection failures are
			// rethrown as an Error.
			throw new Error(e.toString());
		}
	}

	/**
	 * Gets the BeanDescriptor for RMAComboBox
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		// Only the bean class is given, so tools get no customizer and the default display name
		// taken from the class name.
		return new BeanDescriptor(beanClass);
	}

	/**
	 * Gets the given Icon for RMAComboBox
	 */
	@Override
	public java.awt.Image getIcon(int iconKind) {

		// Colour and mono requests share one image. loadImage resolves the name relative to this
		// BeanInfo class and returns null if the resource is absent.
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
			return loadImage("ComboBoxC16.gif");
		}
 
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
			return loadImage("ComboBoxC32.gif");
		}
		
		// Any other icon kind gets null, meaning no icon.
		return null;
	}

	/**
	 * Gets the method descriptors for RMAComboBox including the ConnectionDescriptors that determine
	 * if the method is an Event, Action, or a PropertyGet/Set 
	 */
	@Override
	public MethodDescriptor[] getMethodDescriptors() {

		// Set up a vector for all the MethodDescriptors
		Vector md = new Vector();

		// These locals are reused by every block below; each block assigns them before use.
		Class[] args;
		MethodDescriptor m;
		Vector connections;
		ConnectionDescriptor connection;

		try {
			
			/* READ/WRITE Methods */

			// Set up a MethodDescriptor for getComponentName
			args = null; // getComponentName takes no arguments
			// A null parameter array is treated as empty by getMethod. If the method is absent,
			// NoSuchMethodException becomes an Error below.
			m = new MethodDescriptor(beanClass.getMethod("getComponentName", args));

			// Set up a ConnectionDescriptor for the output connector
			connections = new Vector();
			connection = new ConnectionDescriptor("output",	// Type
			  	"String",									// Data Type
				"",				// Description
				"%name%.getComponentName()",						// Code
				"Get the Component's Name"		// Description
			);
			connections.addElement(connection);

			// Add post-connections here (if any) -- see docs on ConnectionDescriptors
			
			// Add the ConnectionDescriptors to the MethodDescriptor
			m.setValue("CONNECTIONS",connections);

			// Add the MethodDescriptor to the Vector
			md.addElement(m);
		}
		catch (Exception e) {
			// The method name prefix identifies which lookup failed.
			throw new Error("getComponentName:: " + e.toString());
		}	

		// Set up a MethodDescriptor for setComponentName
		try {
			args = new Class[1]; // setComponentName takes one argument of type String
			args[0] = String.class;
			m = new MethodDescriptor(beanClass.getMethod("setComponentName", args));
			
			// Set up a ConnectionDescriptor for the input connector
			connections = new Vector();
			connection = new ConnectionDescriptor(
				"input",	// Type
				"String",						// Data Type
				"",				// Description
				"%name%.setComponentName(%arg%);",		// Code
				"Set the Component's Name"					// Description
			);
			connections.addElement(connection);
			
			// Add post-connections here (if any) -- see docs on ConnectionDescriptors
				m.setValue("CONNECTIONS", connections);
				
			// Add the MethodDescriptor to the Vector
			md.addElement(m);
		}
		catch (Exception e) {
			throw new Error("setComponentName:: " + e.toString());
		}	

	

		/* READ/WRITE Methods */

		// Set up a MethodDescriptor for getQuoted
		try {
			args = null; // getQuoted takes no arguments
			m = new MethodDescriptor(beanClass.getMethod("getQuoted", args));

			// Set up a ConnectionDescriptor for the output connector
			connections = new Vector();
			connection = new ConnectionDescriptor("output",	// Type
			  	"boolean",									// Data Type
				"",				// Description
				"%name%.getQuoted()",						// Code
				"Get Quoted"		// Description
			);
			connections.addElement(connection);

			// Set up a ConnectionDescriptor for the output connector
			connection = new ConnectionDescriptor("output",	// Type
			  	"boolean",									// Data Type
				"",				// Description
				"%name%.getQuoted()",						// Code
				"Get Quoted"		// Description
			);
			connections.addElement(connection);
			
			// Add post-connections here (if any) -- see docs on ConnectionDescriptors
			
			// Add the ConnectionDescriptors to the MethodDescriptor
			m.setValue("CONNECTIONS",connections);

			// Add the MethodDescriptor to the Vector
			md.addElement(m);
		}
		catch (Exception e) {
			throw new Error("getQuoted:: " + e.toString());
		}	

		// Set up a MethodDescriptor for setQuoted
		try {
			args = new Class[1]; // setQuoted takes one argument of type boolean
			// The setter takes a primitive boolean; Boolean.class would not match and getMethod
			// would throw.
			args[0] = boolean.class;
			m = new MethodDescriptor(beanClass.getMethod("setQuoted", args));
			
			// Set up a ConnectionDescriptor for the input connector
			connections = new Vector();
			// One connector passes the caller's argument. The two "void" connectors take no data
			// and call the setter with a fixed true or false.
			connection = new ConnectionDescriptor(
				"input",	// Type
				"boolean",						// Data Type
				"",				// Description
				"%name%.setQuoted(%arg%);",		// Code
				"Set the quoted mode"					// Description
			);
			connections.addElement(connection);

			// Set up a ConnectionDescriptor for the input connector
			connection = new ConnectionDescriptor(
				"input",	// Type
				"void",							// Data Type
				"",				// Description
				"%name%.setQuoted(true);",		// Code
				"Make the %class% quoted"				// Description
			);
			connections.addElement(connection);
			
			// Set up a ConnectionDescriptor for the input connector
			connection = new ConnectionDescriptor(
				"input",	// Type
				"void",							// Data Type
				"",				// Description
				"%name%.setQuoted(false);",		// Code
				"Make the %class% non-quoted"			// Description
			);
			connections.addElement(connection);
			// Add post-connections here (if any) -- see docs on ConnectionDescriptors
				m.setValue("CONNECTIONS", connections);
				
			// Add the MethodDescriptor to the Vector
			md.addElement(m);
		}
		catch (Exception e) {
			throw new Error("setQuoted:: " + e.toString());
		}	

	

		/* READ/WRITE Methods */

		// Set up a MethodDescriptor for getNumeric
		try {
			args = null; // getNumeric takes no arguments
			m = new MethodDescriptor(beanClass.getMethod("getNumeric", args));

			// Set up a ConnectionDescriptor for the output connector
			connections = new Vector();
			connection = new ConnectionDescriptor("output",	// Type
			  	"boolean",									// Data Type
				"",				// Description
				"%name%.getNumeric()",						// Code
				"Get Numeric"		// Description
			);
			connections.addElement(connection);

			// Set up a ConnectionDescriptor for the output connector
			connection = new ConnectionDescriptor("output",	// Type
			  	"boolean",									// Data Type
				"",				// Description
				"%name%.getNumeric()",						// Code
				"Get Numeric"		// Description
			);
			connections.addElement(connection);		
			// Add post-connections here (if any) -- see docs on ConnectionDescriptors
			
			// Add the ConnectionDescriptors to the MethodDescriptor
			m.setValue("CONNECTIONS",connections);

			// Add the MethodDescriptor to the Vector
			md.addElement(m);
		}
		catch (Exception e) {
			throw new Error("getNumeric:: " + e.toString());
		}	

		// Set up a MethodDescriptor for setNumeric
		try {
			args = new Class[1]; // setNumeric takes one argument of type boolean
			// As with setQuoted, the primitive boolean.class is needed to find the setter.
			args[0] = boolean.class;

			m = new MethodDescriptor(beanClass.getMethod("setNumeric", args));
			
			// Set up a ConnectionDescriptor for the input connector
			connections = new Vector();
			connection = new ConnectionDescriptor(
				"input",	// Type
				"boolean",						// Data Type
				"",				// Description
				"%name%.setNumeric(%arg%);",		// Code
				"Set the Numeric mode"					// Description
			);
			connections.addElement(connection);

			// Set up a ConnectionDescriptor for the input connector
			connection = new ConnectionDescriptor(
				"input",	// Type
				"void",							// Data Type
				"",				// Description
				"%name%.setNumeric(true);",		// Code
				"Make the %class% Numeric"				// Description
			);
			connections.addElement(connection);
			
			// Set up a ConnectionDescriptor for the input connector
			connection = new ConnectionDescriptor(
				"input",	// Type
				"void",							// Data Type
				"",				// Description
				"%name%.setNumeric(false);",		// Code
				"Make the %class% non-Numeric"			// Description
			);
			connections.addElement(connection);

			// Add post-connections here (if any) -- see docs on ConnectionDescriptors
				m.setValue("CONNECTIONS", connections);
				
			// Add the MethodDescriptor to the Vector
			md.addElement(m);
		}
		catch (Exception e) {
			throw new Error("setNumeric:: " + e.toString());
		}	

		// Make room to dump the Vector into an array
		MethodDescriptor[] rv = new MethodDescriptor[md.size()];

		// Copy vector to array and return it
		md.copyInto(rv);
		// The order is the order of addition: componentName getter and setter, then quoted, then
		// numeric.
		return rv;
	}

	/**
	 * Gets the PropertyDescripters for RMAComboBox
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			/* READ/WRITE Properties */

			// Set up a PropertyDescriptor for quoted
			PropertyDescriptor quoted;
			// The (name, class) constructor looks for isQuoted, then getQuoted, plus setQuoted,
			// and throws IntrospectionException if either is missing.
			quoted = new PropertyDescriptor("quoted", beanClass);

			// Set the bound and constrained flags
			quoted.setBound(true);
			// The bound and constrained flags only inform tools; they add no event firing to the
			// setters.
			quoted.setConstrained(true);

			// Set a Display Name (shows up in the Properties dialog)
			quoted.setDisplayName("Quoted");



			// Set up a PropertyDescriptor for numeric
			PropertyDescriptor numeric;
			numeric = new PropertyDescriptor("numeric", beanClass);

			// Set the bound and constrained flags
			numeric.setBound(true);
			numeric.setConstrained(true);

			// Set a Display Name (shows up in the Properties dialog)
			numeric.setDisplayName("Numeric");

	/* READ/WRITE Properties */

			// Set up a PropertyDescriptor for componentName
			PropertyDescriptor componentName;
			// componentName is neither bound nor constrained.
			componentName = new PropertyDescriptor("componentName", beanClass);

			// Set a Display Name (shows up in the Properties dialog)
			componentName.setDisplayName("Component Name");

			// Tools list properties in this order: quoted, numeric, componentName.
			PropertyDescriptor rv[] = {quoted,numeric,componentName};
			return rv;
		}
		catch (IntrospectionException ex) {
			throw new Error(ex.toString());
		}
	}

	/*
	 * A class variable that points to the actual class Class for RMAComboBox
	 */
	private final static Class beanClass = RMAComboBox.class;
}
