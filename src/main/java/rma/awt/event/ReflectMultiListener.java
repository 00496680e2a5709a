/*
 * Dispatches action, change and item-selection events from many sources through one listener,
 * calling a different no-argument method for each source. The map pairs each source with an
 * ObjectMethodItem holding the target object, the method name and, once resolved, the Method. Each
 * handler records the event's modifier mask in _modifiers before dispatch. The called method gets
 * no arguments, so it reads that mask through getModifiers.
 */
package rma.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReflectMultiListener implements ActionListener, ChangeListener, ItemListener {

  /**
   * Keyed by event source; a second add for the same source replaces the first.
   */
  HashMap _methodMap = new HashMap();
  static Class [] NO_CLASS_ARGS = new Class[0];
  static Object [] NO_OBJECT_ARGS = new Object[0];
  private static final int SUCCESS = 0;
  private static final int EXCEPTION = 1;
  /**
   * Result codes of one invocation attempt; only ACCESS_FAILED leads to a retry.
   */
  private static final int ACCESS_FAILED = 2;
  private int _modifiers;

   public class ObjectMethodItem {
      Object object;
      String methodName;
      Method method;

      public ObjectMethodItem(Object obj,String name) {
        object = obj;
        methodName = name;
      }
  }

  public ReflectMultiListener() {
  }

  public ReflectMultiListener(Object methodContainer,Object source, String methodName) {
    add(methodContainer,source,methodName);
  }

  public ReflectMultiListener add(Object methodContainer,Object source, String methodName) {
    _methodMap.put(source,new ObjectMethodItem(methodContainer,methodName));
    return this;
  }

  public void remove(Object source) {
    _methodMap.remove(source);
  }

  public int getModifiers() {
    return _modifiers;
  }

  public void stateChanged(ChangeEvent event) {
    _modifiers = 0;
    fireMethodCall(event.getSource());
  }

  public void actionPerformed(ActionEvent event) {
    // Keyboard modifier mask of the action, such as Shift or Ctrl held down; change and item
    // events carry none, so they store 0.
    _modifiers = event.getModifiers();
    fireMethodCall(event.getSource());
  }

  public void itemStateChanged(ItemEvent event) {
    _modifiers = 0;
    if (event.getStateChange() == ItemEvent.DESELECTED) {
      return;
    }
    fireMethodCall(event.getSource());
  }

  private void fireMethodCall(Object src) {
    if (src == null) {
      return;
    }
    ObjectMethodItem item = (ObjectMethodItem) _methodMap.get(src);
    if (item == null) {
      return;
    }
    if (item.methodName == null || item.object == null) {
      return;
    }
    if (item.method == null) {
      Class c = item.object.getClass();
      if (!findMethodCall(c,item.methodName,item)) {
        System.out.println("Error finding method " + item.methodName+" in class "+c.getName());
        return;
      }
    }
    // First tries without forcing access. On an access failure it makes the method accessible for
    // the moment, retries with the not-public message enabled, then restores the previous flag. If
    // the method was already accessible, the failure stands.
    if (fireMethodCall(item,false) == ACCESS_FAILED) {
      boolean accessible = item.method.isAccessible();
      if (!accessible) {
        item.method.setAccessible(true);
        fireMethodCall(item,true);
        if (item.method.isAccessible() != accessible) {
          item.method.setAccessible(accessible);
         }
      }
    }
  }

  private int fireMethodCall(ObjectMethodItem item,boolean printAccessMessage) {
    try {
      item.method.invoke(item.object, NO_OBJECT_ARGS);
      return SUCCESS;
    }
    catch (InvocationTargetException ite) {
       System.out.println("actionPerformed:error in "+item.method.getName()+" Error "+ite.getTargetException());
       ite.getTargetException().printStackTrace();
       return EXCEPTION;
    }
    catch (IllegalAccessException iea) {
      // The hint is printed only on the forced retry, so a method that works after setAccessible
      // produces no message.
      if (printAccessMessage && !Modifier.isPublic(item.method.getModifiers())) {
        System.out.println(item.method.getName()+" method is not public");
      }
      return ACCESS_FAILED;
    }
    catch (Exception ee) {
      System.out.println("actionPerformed:error invoking "+item.method.getName()+" Error "+ee);
      return EXCEPTION;
    }
  }

  /**
   * Searches the class and then each superclass; the first class declaring the name supplies the
   * Method. It is stored in the item, so later events skip the search; a failed lookup stores
   * nothing and is repeated next time.
   */
  private boolean findMethodCall(Class cls,String methodName,ObjectMethodItem item) {
    if (cls == null || methodName == null) {
      return false;
    }
    try {
      item.method = cls.getDeclaredMethod(methodName, NO_CLASS_ARGS);
      return true;
    }
    catch (Exception e) {
      // not declared here, try the superclass
    }
    Class c = cls.getSuperclass();
    if (c != null) {
      return findMethodCall(c,methodName,item);
    }
    return false;
  }
}
