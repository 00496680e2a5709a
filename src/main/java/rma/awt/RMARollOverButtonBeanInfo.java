/*
 * Describes a rollover button bean to visual builder tools through the JavaBeans introspection
 * API. getPropertyDescriptors exposes six editable properties, and getAdditionalBeanInfo pulls in
 * what the Introspector finds on the bean's superclass. getMethodDescriptors lists seventeen
 * public methods, each tagged with connection templates that a tool can fill in with the component
 * and an argument. getIcon supplies toolbox images loaded as resources next to this class.
 * Descriptor lookup failures are rethrown as Error, so a renamed accessor on the bean breaks
 * introspection of the whole class rather than dropping one entry.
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
import java.net.URL;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class RMARollOverButtonBeanInfo extends SimpleBeanInfo {
    /**
     * Every descriptor below is built against this class, so each accessor name used in this file
     * must exist as a public method on RMARollOverButton.
     */
    private static final Class beanClass = RMARollOverButton.class;

    /**
     * Gets the bean's <code>BeanDescriptor</code>s.
     *
     * @return BeanDescriptor describing the editable
     * properties of this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
	// A descriptor with no customizer class; its name defaults to the bean's simple class name.
	return new BeanDescriptor( beanClass );
    }


    /**
     * Gets the bean's <code>PropertyDescriptor</code>s.
     *
     * @return An array of PropertyDescriptors describing the editable
     * properties supported by this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	// Each PropertyDescriptor(name, class) derives accessor names by capitalizing the first letter
	// and prefixing is/get and set, and throws IntrospectionException if either accessor is
	// missing.
	try {
	    PropertyDescriptor centerMode = new PropertyDescriptor ( "centerMode", beanClass );
	    // Bound and constrained are only declarations to tools that the bean fires PropertyChange
	    // and VetoableChange events for this property; the descriptor itself enforces neither.
	    centerMode.setBound( true );
	    centerMode.setConstrained( true );
	    centerMode.setDisplayName( "Center Mode" );
	    PropertyDescriptor clearFrame = new PropertyDescriptor ( "clearFrame", beanClass );
	    clearFrame.setBound( true );
	    clearFrame.setConstrained( true );
	    clearFrame.setDisplayName( "Clear Frame" );
	    PropertyDescriptor standardURL = new PropertyDescriptor ( "standardURL", beanClass );
	    standardURL.setBound( true );
	    standardURL.setConstrained( true );
	    standardURL.setDisplayName( "Standard Image" );
	    // Attaches a file-type filter string under the named attribute URLFILTER; only code that
	    // reads that key makes use of it, and the Introspector ignores it.
	    standardURL.setValue( "URLFILTER", "Image Files(*.jpg;*.gif)" );
	    PropertyDescriptor overURL = new PropertyDescriptor ( "overURL", beanClass );
	    overURL.setBound( true );
	    overURL.setConstrained( true );
	    overURL.setDisplayName( "Mouse Over Image" );
	    overURL.setValue( "URLFILTER", "Image Files(*.jpg;*.gif)" );
	    PropertyDescriptor downURL = new PropertyDescriptor ( "downURL", beanClass );
	    downURL.setBound( true );
	    downURL.setConstrained( true );
	    downURL.setDisplayName( "Mouse Down Image" );
	    downURL.setValue( "URLFILTER", "Image Files(*.jpg;*.gif)" );
	    // The lowercase u matters because capitalizing only the first letter turns "uRL" into
	    // "URL", so the accessors matched are getURL and setURL; a name of "url" would look for
	    // getUrl and setUrl instead.
	    PropertyDescriptor uRL = new PropertyDescriptor ( "uRL", beanClass );
	    uRL.setBound( true );
	    uRL.setConstrained( true );
	    uRL.setDisplayName( "HTML Link URL" );
	    uRL.setValue( "URLFILTER", "HTML Files(*.html;*.htm)" );
	    // Array order is the order a tool receives the properties; the trailing comma in the
	    // initializer is legal Java and adds no element.
	    PropertyDescriptor[] pds = new PropertyDescriptor[] {
		centerMode,
		clearFrame,
		standardURL,
		overURL,
		downURL,
		uRL,
	    };
	    return pds;
	}
	catch(IntrospectionException ex) {
	    // Turning IntrospectionException into Error makes a missing accessor fail loudly when a
	    // tool introspects the bean; only the message text of the original exception is kept.
	    throw new Error(ex.toString());
	}

    }

    /**
     * Returns the BeanInfo of the bean's superclass.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	try {
	    BeanInfo[] bi = new BeanInfo[1];
	    // Wrapping the superclass BeanInfo lets the Introspector merge the superclass's
	    // properties, events and methods with the ones described in this class.
	    bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
	    return bi;
	} catch (IntrospectionException ie) {
	    throw new Error(ie.toString());
	}
    }

    /**
     * Gets the bean's <code>MethodDescriptor</code>s, each carrying the
     * connections offered for it under "CONNECTIONS".
     */
    public MethodDescriptor[] getMethodDescriptors() {
	// Descriptors accumulate here in the order of the blocks below and are copied into the
	// returned array at the end, so block order is the order tools see.
	Vector mdv = new Vector();
	try {
	    Class[] args0 = new Class[1];
	    args0[0] = URL.class;
	    // getMethod finds only public methods with exactly this parameter list, here a single URL;
	    // a NoSuchMethodException falls to the catch and becomes an Error prefixed with the method
	    // name.
	    MethodDescriptor setOverURL = new MethodDescriptor ( beanClass.getMethod( "setOverURL", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    // Each ConnectionDescriptor carries a direction, a type name, an empty string, a code
	    // template and a description; the template puts %name% where the component reference goes
	    // and %arg% where the connected value goes, so this RelativeURL connection converts its
	    // argument to a URL before calling setOverURL.
	    cdv0.addElement( new ConnectionDescriptor ( "input", "RelativeURL", "", "%name%.setOverURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative over state image URL" ) ); //NOI18N
	    setOverURL.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setOverURL );
	}
	catch( Exception ex ) {
	    throw new Error("setOverURL:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = Image.class;
	    MethodDescriptor setDownImage = new MethodDescriptor ( beanClass.getMethod( "setDownImage", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "input", "Image", "", "%name%.setDownImage(%arg%);", "Set the down state image" ) ); //NOI18N
	    setDownImage.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setDownImage );
	}
	catch( Exception ex ) {
	    throw new Error("setDownImage:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = URL.class;
	    MethodDescriptor setStandardURL = new MethodDescriptor ( beanClass.getMethod( "setStandardURL", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "input", "RelativeURL", "", "%name%.setStandardURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative default state image URL" ) ); //NOI18N
	    setStandardURL.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setStandardURL );
	}
	catch( Exception ex ) {
	    throw new Error("setStandardURL:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = URL.class;
	    MethodDescriptor setDownURL = new MethodDescriptor ( beanClass.getMethod( "setDownURL", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "input", "RelativeURL", "", "%name%.setDownURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative down state image URL" ) ); //NOI18N
	    setDownURL.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setDownURL );
	}
	catch( Exception ex ) {
	    throw new Error("setDownURL:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = boolean.class;
	    MethodDescriptor setClearFrame = new MethodDescriptor ( beanClass.getMethod( "setClearFrame", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    // Four input connections for one boolean setter: the three void ones take no argument and
	    // hard-code true, false, or the negation of the current value, while the last passes a
	    // boolean argument straight through.
	    cdv0.addElement( new ConnectionDescriptor ( "input", "void", "", "%name%.setClearFrame(true);", "Clear frame between each image" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "void", "", "%name%.setClearFrame(false);", "Don't clear frame between each image" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "void", "", "%name%.setClearFrame(!%name%.getClearFrame());", "Toggle clearing the frame between each image" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "boolean", "", "%name%.setClearFrame(%arg%);", "Set Clear Frame" ) ); //NOI18N
	    setClearFrame.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setClearFrame );
	}
	catch( Exception ex ) {
	    throw new Error("setClearFrame:: " + ex.toString()); //NOI18N
	}

	try {
	    // A null parameter array makes getMethod look up the no-argument method, which is how each
	    // getter and is-method below is found.
	    Class[] args0 = null;
	    MethodDescriptor getOverImage = new MethodDescriptor ( beanClass.getMethod( "getOverImage", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    // Output connections give an expression rather than a statement, so the template has no
	    // trailing semicolon and no %arg%.
	    cdv0.addElement( new ConnectionDescriptor ( "output", "Image", "", "%name%.getOverImage()", "Get the over state image" ) ); //NOI18N
	    getOverImage.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( getOverImage );
	}
	catch( Exception ex ) {
	    throw new Error("getOverImage:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = Image.class;
	    MethodDescriptor setOverImage = new MethodDescriptor ( beanClass.getMethod( "setOverImage", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "input", "Image", "", "%name%.setOverImage(%arg%);", "Set the over state image" ) ); //NOI18N
	    setOverImage.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setOverImage );
	}
	catch( Exception ex ) {
	    throw new Error("setOverImage:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = boolean.class;
	    MethodDescriptor setCenterMode = new MethodDescriptor ( beanClass.getMethod( "setCenterMode", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    // Same four-way pattern as setClearFrame: fixed true, fixed false, toggle, or a
	    // passed-through boolean.
	    cdv0.addElement( new ConnectionDescriptor ( "input", "void", "", "%name%.setCenterMode(true);", "Center images in the button" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "void", "", "%name%.setCenterMode(false);", "Don't center images in the button" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "void", "", "%name%.setCenterMode(!%name%.getCenterMode());", "Toggle the centering of images in the button" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "boolean", "", "%name%.setCenterMode(%arg%);", "Set Center Mode" ) ); //NOI18N
	    setCenterMode.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setCenterMode );
	}
	catch( Exception ex ) {
	    throw new Error("setCenterMode:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = null;
	    MethodDescriptor getURL = new MethodDescriptor ( beanClass.getMethod( "getURL", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "output", "URL", "", "%name%.getURL()", "Get the HTML Link URL" ) ); //NOI18N
	    getURL.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( getURL );
	}
	catch( Exception ex ) {
	    throw new Error("getURL:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = URL.class;
	    MethodDescriptor setURL = new MethodDescriptor ( beanClass.getMethod( "setURL", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    // setURL offers two inputs, one converting a relative value through the RelativeURL helper
	    // and one passing a URL unchanged.
	    cdv0.addElement( new ConnectionDescriptor ( "input", "RelativeURL", "", "%name%.setURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative HTML Link URL" ) ); //NOI18N
	    cdv0.addElement( new ConnectionDescriptor ( "input", "URL", "", "%name%.setURL(%arg%);", "Set the HTML Link URL" ) ); //NOI18N
	    setURL.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setURL );
	}
	catch( Exception ex ) {
	    throw new Error("setURL:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = String.class;
	    MethodDescriptor setFrame = new MethodDescriptor ( beanClass.getMethod( "setFrame", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "input", "String", "", "%name%.setFrame(%arg%);", "Set the HTML Link frame name" ) ); //NOI18N
	    setFrame.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setFrame );
	}
	catch( Exception ex ) {
	    throw new Error("setFrame:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = null;
	    MethodDescriptor isClearFrame = new MethodDescriptor ( beanClass.getMethod( "isClearFrame", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "output", "boolean", "", "%name%.isClearFrame()", "Get Clear Frame" ) ); //NOI18N
	    isClearFrame.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( isClearFrame );
	}
	catch( Exception ex ) {
	    throw new Error("isClearFrame:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = null;
	    MethodDescriptor isCenterMode = new MethodDescriptor ( beanClass.getMethod( "isCenterMode", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "output", "boolean", "", "%name%.isCenterMode()", "Get Center Mode" ) ); //NOI18N
	    isCenterMode.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( isCenterMode );
	}
	catch( Exception ex ) {
	    throw new Error("isCenterMode:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = null;
	    MethodDescriptor getDownImage = new MethodDescriptor ( beanClass.getMethod( "getDownImage", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "output", "Image", "", "%name%.getDownImage()", "Get the down state image" ) ); //NOI18N
	    getDownImage.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( getDownImage );
	}
	catch( Exception ex ) {
	    throw new Error("getDownImage:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = null;
	    MethodDescriptor getFrame = new MethodDescriptor ( beanClass.getMethod( "getFrame", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "output", "String", "", "%name%.getFrame()", "Get the HTML Link frame name" ) ); //NOI18N
	    getFrame.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( getFrame );
	}
	catch( Exception ex ) {
	    throw new Error("getFrame:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = new Class[1];
	    args0[0] = Image.class;
	    MethodDescriptor setStandardImage = new MethodDescriptor ( beanClass.getMethod( "setStandardImage", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "input", "Image", "", "%name%.setStandardImage(%arg%);", "Set the default state image" ) ); //NOI18N
	    setStandardImage.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( setStandardImage );
	}
	catch( Exception ex ) {
	    throw new Error("setStandardImage:: " + ex.toString()); //NOI18N
	}

	try {
	    Class[] args0 = null;
	    MethodDescriptor getStandardImage = new MethodDescriptor ( beanClass.getMethod( "getStandardImage", args0 ) );
	    Vector cdv0 = new Vector(); // For connectable methods
	    cdv0.addElement( new ConnectionDescriptor ( "output", "Image", "", "%name%.getStandardImage()", "Get the default state image" ) ); //NOI18N
	    getStandardImage.setValue( "CONNECTIONS", cdv0 );
	    mdv.addElement( getStandardImage );
	}
	catch( Exception ex ) {
	    throw new Error("getStandardImage:: " + ex.toString()); //NOI18N
	}

	// copyInto needs an array at least as large as the Vector, hence sizing it from mdv.size();
	// when all seventeen lookups succeed the array holds seventeen descriptors.
	MethodDescriptor[] mds = new MethodDescriptor[mdv.size()];
	mdv.copyInto( mds );
	return mds;
    }

    /**
     * Returns an image that can be used to represent the bean in
     * toolboxes, toolbars, etc.
     * <p>
     * Both 16x16 kinds share one image and both 32x32 kinds share another.
     *
     * @param  iconKind  The kind of icon requested.  This should be
     *    one of ICON_COLOR_16x16, ICON_COLOR_32x32,
     *    ICON_MONO_16x16, or ICON_MONO_32x32.
     * @return  An image object representing the requested icon, or
     *    null for any other kind.
     */
    public Image getIcon(int iconKind) {
	// Mono requests fall through to the color cases, so both 16x16 kinds get one image and both
	// 32x32 kinds get the other; loadImage resolves the name as a resource relative to this class
	// and yields null if it cannot be found.
	switch ( iconKind ) {
	case ICON_COLOR_16x16:
	case ICON_MONO_16x16:
	    return loadImage( "RollOverButtonC16.gif" ); //NOI18N

	case ICON_COLOR_32x32:
	case ICON_MONO_32x32:
	    return loadImage( "RollOverButtonC32.gif" ); //NOI18N

	}
	// Any iconKind outside the four constants gets null, which the BeanInfo contract treats as no
	// icon available.
	return null;
    }
}
