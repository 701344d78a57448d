/*
 * Event type with no fields, so only its class tells it apart.
 */
package com.quadator.app.managers.events;

public class MarkerEvent {
}
