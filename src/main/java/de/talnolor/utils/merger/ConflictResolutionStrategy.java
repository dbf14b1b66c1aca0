package de.talnolor.utils.merger;

/**
 * Tells a merge which side's value to keep when ours and theirs disagree.
 */
public enum ConflictResolutionStrategy {

    /**
     * Use the value that we have.
     */
    TAKE_OURS,

    /**
     * Use the value that they have.
     */
    TAKE_THEIRS,
    ;
}
