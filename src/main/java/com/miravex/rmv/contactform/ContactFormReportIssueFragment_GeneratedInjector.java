/*
 * Declares the entry point that fills in a ContactFormReportIssueFragment's injected fields.
 */
package com.miravex.rmv.contactform;

public interface ContactFormReportIssueFragment_GeneratedInjector {
  void injectContactFormReportIssueFragment(ContactFormReportIssueFragment contactFormReportIssueFragment);
}
