/*
 * Defines the single action for the web view graph: ToWebView carries a title, the URL or inline
 * data, an optional base URL and an external-links flag, and builds a new Bundle under those key
 * names on each arguments read; toWebView creates it with the same defaults.
 */
package com.miravex.rmv30

import android.os.Bundle
import androidx.navigation.NavDirections

abstract class WebViewNavDirections private constructor() {
  public data class ToWebView(
    public val title: String,
    public val urlOrData: String,
    public val baseUrl: String? = null,
    public val allLinksExternal: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_web_view

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("urlOrData", this.urlOrData)
      result.putString("baseUrl", this.baseUrl)
      result.putBoolean("allLinksExternal", this.allLinksExternal)
      return result
    }
  }

  public companion object {
    public fun toWebView(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = ToWebView(title, urlOrData, baseUrl, allLinksExternal)
  }
}
