/*
 * Event type with no fields, so instances carry nothing beyond their class.
 */
package com.selredex.power.nnine.entity.evnet;

public class UserEvent {
}
