/*
 * On each action event, calls the no-argument method named _methodName on _obj through reflection.
 * It looks the method up only among those the object's runtime class declares itself, caches it
 * after the first successful lookup, and prints failures to standard output.
 */
package rma.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectActionListener implements ActionListener {
  Object _obj;
  String _methodName;
  Method _method;

  public ReflectActionListener(Object obj,String methodName) {
    _obj = obj;
    _methodName = methodName;
  }

  public void actionPerformed(ActionEvent event) {
    if (_obj == null || _methodName == null) {
      return;
    }
    // A failed lookup is not cached, so it is retried on every event.
    if (_method == null) {
      Class c = _obj.getClass();
      try {
        Class [] args = {};
        _method = c.getDeclaredMethod(_methodName, args);
      }
      catch (Exception e) {
        System.out.println("Error finding method " + _methodName+"in class "+c.getName());
        return;
      }
    }
    try {
      Object [] args = {};
      _method.invoke(_obj, args);
    }
    catch (Exception ee) {
      System.out.println("actionPerformed:error invoking "+_method.getName()+" Error "+ee);
      if (!Modifier.isPublic(_method.getModifiers())) {
        System.out.println(_method.getName()+" method is not public");
      }
    }
  }
}
