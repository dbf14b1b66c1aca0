/*
 * Declares the entry point that fills in a ContactFormFragment's injected fields.
 */
package com.miravex.rmv.contactform;

public interface ContactFormFragment_GeneratedInjector {
  void injectContactFormFragment(ContactFormFragment contactFormFragment);
}
