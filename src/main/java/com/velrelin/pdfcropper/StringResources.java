package com.velrelin.pdfcropper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Facade to access string resources of the application.
 */
public class StringResources {
  /**
   * Marker which says that string value refers to another string
   */
  private static final String REFERENCE_PREFIX = "@";

  /**
   * Resources base name
   */
  private String bundleBaseName;

  /**
   * Locale to pick up resources
   */
  private Locale locale;

  /**
   * Resource bundle
   */
  private ResourceBundle resourceBundle;

  /**
   * Creates a string resources using the default locale.
   *
   * @param bundleBaseName the base name of the resource bundle.
   */
  public StringResources(String bundleBaseName) {
    this(bundleBaseName, Locale.getDefault());
  }

  /**
   * Creates a string resources using the given locale.
   *
   * @param bundleBaseName the base name of the resource bundle.
   * @param locale         the locale.
   */
  public StringResources(String bundleBaseName, Locale locale) {
    // Both values are needed by ResourceBundle.getBundle, so nulls are rejected here rather than
    // failing there.
    if (bundleBaseName == null
        || locale == null) {
      throw new IllegalArgumentException();
    }

    this.bundleBaseName = bundleBaseName;
    this.locale = locale;

    // The bundle is loaded eagerly, so a missing bundle makes the constructor throw
    // MissingResourceException.
    reloadResourceBundle();
  }

  /**
   * Returns the base name of the resource bundle.
   *
   * @return name.
   */
  public String getBundleBaseName() {
    return this.bundleBaseName;
  }

  /**
   * Returns current locale used by this object.
   *
   * @return the locale.
   */
  public Locale getLocale() {
    return this.locale;
  }

  /**
   * Sets the new locale to be used by this object.
   *
   * @param value the locale.
   */
  public void setLocale(Locale value) {
    if (value == null) {
      throw new IllegalArgumentException();
    }

    // The locale must be assigned before reloading, because reloadResourceBundle reads the field.
    locale = value;
    reloadResourceBundle();
  }

  /**
   * Returns resource string.
   *
   * @param name the key of a resource.
   * @return value associated with <code>name</code>.
   */
  public String getString(String name) {
    if (name == null) {
      throw new IllegalArgumentException();
    }

    // A null default means a missing key returns null.
    return getString(name, null);
  }

  /**
   * Returns resource string.
   *
   * @param name the key of a resource.
   * @param defaultValue the default value to use if the key is missing in the bundle.
   * @return the string associated with <code>name</code>.
   */
  public String getString(String name, String defaultValue) {
    if (name == null) {
      throw new IllegalArgumentException();
    }

    String result = null;
    try {
      result = resourceBundle.getString(name);
      // A value starting with "@" is the key of another string; aliases are followed through
      // further "@" values.
      if (result.startsWith(REFERENCE_PREFIX)) {
        String alias = result.substring(REFERENCE_PREFIX.length());
        // The raw "@..." value is passed as the default, so an alias to a missing key returns the
        // marker text itself.
        result = getString(alias, result);
      }
    }
    catch (MissingResourceException ex) {
      // A missing key yields the caller's default and never throws.
      result = defaultValue;
    }

    return result;
  }

  /**
   * Reloads the resources.
   */
  private void reloadResourceBundle() {
    resourceBundle = ResourceBundle.getBundle(bundleBaseName, locale);
  }
}
