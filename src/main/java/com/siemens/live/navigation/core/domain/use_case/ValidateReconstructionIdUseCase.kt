/*
 * Rejects a reconstruction ID only when it is null or has zero length, with no format rule.
 */
package com.siemens.live.navigation.core.domain.use_case

/**
 * Use case for validating reconstruction IDs.
 * 
 * Validates that a reconstruction ID is not null or empty.
 */
public class ValidateReconstructionIdUseCase {
    /**
     * Validates a reconstruction ID.
     * 
     * @param reconstructionId The reconstruction ID to validate
     * @return true if the reconstruction ID is valid, false otherwise
     */
    public operator fun invoke(reconstructionId: String?): Boolean {
        // A blank but non-empty ID, such as a single space, still passes.
        return !(reconstructionId.isNullOrEmpty())
    }
}
