/*
 * Bean helpers based on java.beans introspection. createProxy builds an Observable instance of an
 * interface through ObjectFactory and then fills it by copying properties from a source object.
 * copyProperties copies every read/write property whose name and exact type match on both objects.
 */
package com.velrelin.pdfcropper;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

public final class BeanSupport {

    public static Observable createProxy(Object source, Class target) {
        // The target must be an interface that extends Observable and is not Observable itself.
        // For example CropperSettings.class passes, while Observable.class or any concrete class
        // throws.
        if (!(target.isInterface() && Observable.class.isAssignableFrom(target)) || target.equals(Observable.class)) {
            throw new IllegalArgumentException();
        }

        Observable result = ObjectFactory.create(target);
        copyProperties(source, result);
        return result;
    }

    public static void copyProperties(Object source, Object target) {
        if ((source == null) || (target == null)) {
            throw new IllegalArgumentException();
        }

        try {
            BeanInfo sourceInfo = Introspector.getBeanInfo(source.getClass());
            PropertyDescriptor[] sourceProperties = sourceInfo.getPropertyDescriptors();
            // If the source has no properties, the target is never introspected and nothing is
            // copied.
            if (sourceProperties.length != 0) {
                BeanInfo targetInfo = Introspector.getBeanInfo(target.getClass());
                PropertyDescriptor[] targetProperties = targetInfo.getPropertyDescriptors();
                if (targetProperties.length != 0) {
                    Map targetPropertyByName = new HashMap();

                    for (PropertyDescriptor targetProperty : targetProperties) {
                        // Only non-indexed properties that have both a getter and a setter go into
                        // the lookup by name.
                        if (!(targetProperty instanceof IndexedPropertyDescriptor)) {
                            if (targetProperty.getReadMethod() != null) {
                                if (targetProperty.getWriteMethod() != null) {
                                    targetPropertyByName.put(targetProperty.getName(), targetProperty);
                                }
                            }
                        }
                    }

                    for (PropertyDescriptor sourceProperty : sourceProperties) {
                        if (!(sourceProperty instanceof IndexedPropertyDescriptor)) {
                            if (sourceProperty.getReadMethod() != null) {
                                if (sourceProperty.getWriteMethod() != null) {
                                    PropertyDescriptor targetProperty =
                                            (PropertyDescriptor) targetPropertyByName.get(sourceProperty.getName());
                                    if (targetProperty != null) {
                                        // The types must be equal, so an int property never copies
                                        // to an Integer one, and a property missing on either side
                                        // is skipped silently.
                                        if (sourceProperty.getPropertyType().equals(targetProperty.getPropertyType())) {
                                            Object value = sourceProperty.getReadMethod().invoke(source, null);
                                            targetProperty.getWriteMethod().invoke(target, value);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Any reflection or introspection failure is rethrown unchecked. Properties already
            // copied before the failure stay set on the target.
            throw new RuntimeException(e);
        }
    }

}
