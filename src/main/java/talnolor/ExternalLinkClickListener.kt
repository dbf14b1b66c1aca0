package talnolor

import de.talnolor.tariff.ExternalLink

/** Told when the link of a tariff button or tariff entry is clicked. */
fun interface ExternalLinkClickListener {
    fun onClick(link: ExternalLink)
}
