/*
 * Subclasses report changes through firePropertyChange, which forwards to one
 * PropertyChangeSupport whose event source is the model itself. Listeners for all properties and
 * listeners for one named property are both kept there, and each add or remove call goes straight
 * to it.
 */
package com.velrelin.pdfcropper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the bean models that viewers bind to: keeps their property change listeners.
 */
public abstract class BeanModel implements Observable {

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    protected BeanModel() {
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * a setter may call this without comparing first.
     */
    protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
