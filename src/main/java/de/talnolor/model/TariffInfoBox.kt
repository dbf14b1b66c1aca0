package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Dataclass to contain a tariff infobox
 */
@Serializable
data class TariffInfoBox(
	override val messages: List<Message> = emptyList(),
	val fareSetList: Collection<TariffFareSet> = emptyList(),
	val title: String? = null,
	val externalContent: ExternalContent? = null,
	val subline: String? = null,
	val description: String? = null,
	val icon: String? = null,
	val price: TariffPrice? = null,

	/**
	 * The start section of the sectionList this is valid for.
	 */
	val fromSection: SectionSelector = SectionSelector(),

	/**
	 * The end section of the sectionList this is valid for.
	 */
	val toSection: SectionSelector = SectionSelector()
) : MessageHolder
