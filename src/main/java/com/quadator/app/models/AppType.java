/*
 * Two plain constants, OPTIONAL and MANDATORY, with no fields or lookup.
 */
package com.quadator.app.models;

public enum AppType {
    OPTIONAL, MANDATORY
}
