package de.talnolor.model

/**
 * Determines the possible states how an ETE revitalization result can be treated.
 */
enum class RevitalizationState {
    /**
     * Default state indicating that the revitalization was successful and the ETE can be reused.
     */
    VALID,

    /**
     * Indicating that the revitalized location needs to be updated
     * and the ETE should basically still be valid but might be outdated or defect in the smallest details
     */
    UPDATE,

    /**
     * Indicates that the ETE cannot be revitalized at all and needs to be replaced.
     */
    BROKEN;
}
