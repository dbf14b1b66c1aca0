/*
 * Kinds of clickable link target: a web hyperlink, a mail address or a telephone number.
 */
package com.miravex.rmv.contactform.clicktext

enum class LinkType {
    HYPERLINK,
    MAIL,
    TEL
}
