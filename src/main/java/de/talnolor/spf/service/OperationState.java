/*
 * Lists the three states an operation can be in.
 */
package de.talnolor.spf.service;

public enum OperationState {
    ACCEPTED,
    FAILED,
    NEW
}
