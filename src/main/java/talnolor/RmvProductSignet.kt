package talnolor

import androidx.annotation.DrawableRes

/**
 * The data class for the rmv product signet
 * A signet is a combination (read symbol) of an icon (product icon) and text
 *
 * @property backgroundColor : background colour of the signet
 * @property text : e.g., RB-50
 * @property productIconRes : drawable resource of the product icon
 * @property delayInMinutes : delay of the journey in minutes, see also joinedTextList
 * @property joinedTextList : additional information to text
 */
data class RmvProductSignet(
    val backgroundColor: Int,
    val text: String,
    val productClass: Int,
    val productCategory: String? = null,
    @DrawableRes val productIconRes: Int? = null,
    val delayInMinutes: Int? = null,
    val joinedTextList : List<String> = listOf()
)
