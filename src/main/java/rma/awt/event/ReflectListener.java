/*
 * Calls a named no-argument method on a target object whenever an action, change or item-selection
 * event arrives, so one listener fits buttons, sliders or checkboxes alike. All three handlers go
 * to fireMethodCall. It resolves the method once through findMethodCall, caches it, and invokes it
 * reflectively, printing errors to standard output.
 */
package rma.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReflectListener implements ActionListener, ChangeListener, ItemListener {
  Object _obj;
  String _methodName;
  Method _method;

  public ReflectListener(Object obj,String methodName) {
    _obj = obj;
    _methodName = methodName;
  }

  public void stateChanged(ChangeEvent event) {
    fireMethodCall();
  }

  public void actionPerformed(ActionEvent event) {
    fireMethodCall();
  }

  public void itemStateChanged(ItemEvent event) {
    // Only selection triggers the call; a deselection is ignored.
    if (event.getStateChange() == ItemEvent.DESELECTED) {
      return;
    }
    fireMethodCall();
  }

  private void fireMethodCall() {
    if (_obj == null || _methodName == null) {
      return;
    }
    if (_method == null) {
      Class c = _obj.getClass();
      if (!findMethodCall(c)) {
        System.out.println("Error finding method " + _methodName+" in class "+c.getName());
        return;
      }
    }
    try {
      Object [] args = {};
      _method.invoke(_obj, args);
    }
    catch (InvocationTargetException ite) {
       // The target method itself threw; its own exception and stack trace are reported.
       System.out.println("actionPerformed:error in "+_method.getName()+" Error "+ite.getTargetException());
       ite.getTargetException().printStackTrace();
    }
    catch (Exception ee) {
      System.out.println("actionPerformed:error invoking "+_method.getName()+" Error "+ee);
      if (!Modifier.isPublic(_method.getModifiers())) {
        System.out.println(_method.getName()+" method is not public");
      }
    }
  }

  /**
   * Searches the class and then each superclass in turn, so the most-derived declaration of the
   * name wins; returns false once the chain above Object is exhausted.
   */
  private boolean findMethodCall(Class cls) {
    if (_obj == null || _methodName == null) {
      return false;
    }
    try {
      Class [] args = {};
      _method = cls.getDeclaredMethod(_methodName, args);
      return true;
    }
    catch (Exception e) {
      // not declared here, try the superclass
    }
    Class c = cls.getSuperclass();
    if (c != null) {
      return findMethodCall(c);
    }
    return false;
  }
}
