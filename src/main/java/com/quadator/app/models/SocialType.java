/*
 * Single-constant enum with no fields or lookup method.
 */
package com.quadator.app.models;

public enum SocialType {
    FACEBOOK;
}
