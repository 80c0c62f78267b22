/*
 * Single enum instance that reads JVM system properties, falling back to a caller-supplied
 * default.
 */
package com.melmeto.ebs.gw.properties

enum PropertiesManager {
  INSTANCE

  String getProperty(String name, String defaultValue) {
    return System.getProperty(name, defaultValue)
  }
}
