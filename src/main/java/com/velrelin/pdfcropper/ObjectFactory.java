/*
 * create wraps a dynamic proxy around the requested interface, and BeanHandler answers every call
 * by its method name. Object methods use identity, the add and remove listener methods go to a
 * PropertyChangeSupport, one-argument setters store into a map keyed by the decapitalized property
 * name and fire a change, and any other call is read as a getter from that map. Each proxy gets
 * its own handler, so no state is shared between created beans.
 */
package com.velrelin.pdfcropper;

import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates working beans for the Observable interfaces: each getter returns what its setter stored
 * (zero or false before that), and each setter fires a property change.
 */
public final class ObjectFactory {

    private ObjectFactory() {
    }

    public static <T extends Observable> T create(final Class<T> type) {
        // The proxy implements only type, so the toString branch below can take interface zero as
        // the bean's name.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new BeanHandler()));
    }

    private static final class BeanHandler implements InvocationHandler {

        /**
         * Boxed values keyed by property name, such as pageWidth; a missing key means the property
         * was never set.
         */
        private final Map values = new HashMap();
        /**
         * Created on the first call, because the proxy that serves as the event source does not
         * exist yet when the handler is built.
         */
        private PropertyChangeSupport changeSupport;

        public Object invoke(final Object proxy, final Method method, final Object[] args) {
            String name = method.getName();
            if (changeSupport == null) {
                changeSupport = new PropertyChangeSupport(proxy);
            }
            // equals, hashCode and toString also reach the handler; they are answered by identity,
            // not by the stored values.
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (name.equals("hashCode")) {
                    return Integer.valueOf(System.identityHashCode(proxy));
                }
                // toString gives the interface name, an at sign and the identity hash.
                return proxy.getClass().getInterfaces()[0].getName() + "@" + System.identityHashCode(proxy);
            }
            if (name.endsWith("PropertyChangeListener")) {
                // Listeners for every property, or for the one named first.
                String property = (args.length == 1) ? null : (String) args[0];
                PropertyChangeListener listener = (PropertyChangeListener) args[args.length - 1];
                if (name.startsWith("add")) {
                    if (property == null) {
                        changeSupport.addPropertyChangeListener(listener);
                    } else {
                        changeSupport.addPropertyChangeListener(property, listener);
                    }
                } else if (property == null) {
                    changeSupport.removePropertyChangeListener(listener);
                } else {
                    changeSupport.removePropertyChangeListener(property, listener);
                }
                return null;
            }
            // setPageWidth(6.0) stores 6.0 under pageWidth and fires a pageWidth change from the
            // previous value, or from null on the first set.
            if (name.startsWith("set") && args != null && args.length == 1) {
                String property = Introspector.decapitalize(name.substring(3));
                Object oldValue = values.put(property, args[0]);
                changeSupport.firePropertyChange(property, oldValue, args[0]);
                return null;
            }
            // isCustom drops two letters and getMargins three, giving custom and margins; a name
            // with neither prefix still loses its first three letters.
            String property = Introspector.decapitalize(name.substring(name.startsWith("is") ? 2 : 3));
            Object value = values.get(property);
            Class type = method.getReturnType();
            if (value == null) {
                // A primitive property reads zero or false until it is set.
                if (type == Boolean.TYPE) {
                    return Boolean.FALSE;
                }
                if (type == Integer.TYPE) {
                    return Integer.valueOf(0);
                }
                if (type == Double.TYPE) {
                    return Double.valueOf(0);
                }
            }
            // Properties of reference type read null until they are set.
            return value;
        }
    }
}
