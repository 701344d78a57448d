/*
 * Class with a single package-private text field and no methods.
 */
package com.quadator.app.managers.events;

public class StringHolder {

  String text;

}
