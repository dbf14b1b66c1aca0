/*
 * Declares the one entry point through which a DBBookingActivity instance receives its injected
 * fields.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public interface DBBookingActivity_GeneratedInjector {
  void injectDBBookingActivity(DBBookingActivity dBBookingActivity);
}
