package com.velrelin.pdfcropper;

import java.beans.PropertyChangeListener;

/**
 * Property-change listener contract shared by the project model types.
 */
public interface Observable {
    /**
     * @param listener
     *            The PropertyChangeListener to be added
     */
    void addPropertyChangeListener(final PropertyChangeListener listener);

    /**
     * @param listener
     *            the PropertyChangeListener to be removed
     */
    void removePropertyChangeListener(final PropertyChangeListener listener);

    /**
     * @param propertyName
     *            property name
     * @param listener
     *            The PropertyChangeListener to be added
     */
    void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

    /**
     * @param propertyName
     *            a valid property name
     * @param listener
     *            the PropertyChangeListener to be removed
     */
    void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);
}
