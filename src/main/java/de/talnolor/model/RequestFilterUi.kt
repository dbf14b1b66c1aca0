/*
 * A closed set of control kinds, as serializable data classes that share three optional display
 * strings and differ only in their type. Code receiving one can branch on the variant with an
 * exhaustive when.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, the interface is written with a class discriminator naming the
 * variant; with no SerialName set, renaming or moving a class changes that value.
 */
@Serializable
sealed interface RequestFilterUi {
    /**
     * Every variant defaults all three to null, so an object with no fields still decodes as a
     * valid variant.
     */
    val text: String?
    val contentDescription: String?
    val iconId: String?

    @Serializable
    data class CheckBox(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi

    @Serializable
    data class Switch(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi

    @Serializable
    data class Slider(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi

    @Serializable
    data class RadioGroup(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi

    @Serializable
    data class ChipList(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi

    /**
     * Inside this interface an unqualified List refers to this class, not the collection type.
     */
    @Serializable
    data class List(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi

    @Serializable
    data class Content(
        override val text: String? = null,
        override val contentDescription: String? = null,
        override val iconId: String? = null,
    ) : RequestFilterUi
}
