/*
 * Holds the fixed, ordered list of six pages for the in/out explanation. Each page pairs a
 * drawable with a title and a description string resource, and adds two button flags. The JvmName
 * annotation fixes the class name under which Java code sees the top-level members declared here.
 */
@file:JvmName("CiboInOutExplanationDialogKt")

package com.miravex.rmv30.ui.cibo.explanation

import com.miravex.rmv30.resources.R
import kotlinx.collections.immutable.persistentListOf

/**
 * The list is immutable and visible only inside the module. Page i uses the slide i strings and
 * image page i+1. Only the first page has the left button flag false, and only the last has the
 * right button flag false, so both flags are true on every page in between. The last page is also
 * the only one with showSubDescription true.
 */
internal val pageItems = persistentListOf(
  Page(
    leftButtonIsEnabled = false,
    rightButtonIsEnabled = true,
    content = PageContent(
      image = R.drawable.explain_inout_page1,
      title = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_title_slide_0,
      description = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_description_slide_0,
      showSubDescription = false
    )
  ),
  Page(
    leftButtonIsEnabled = true,
    rightButtonIsEnabled = true,
    content = PageContent(
      image = R.drawable.explain_inout_page2,
      title = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_title_slide_1,
      description = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_description_slide_1,
      showSubDescription = false
    )
  ),
  Page(
    leftButtonIsEnabled = true,
    rightButtonIsEnabled = true,
    content = PageContent(
      image = R.drawable.explain_inout_page3,
      title = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_title_slide_2,
      description = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_description_slide_2,
      showSubDescription = false
    )
  ),
  Page(
    leftButtonIsEnabled = true,
    rightButtonIsEnabled = true,
    content = PageContent(
      image = R.drawable.explain_inout_page4,
      title = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_title_slide_3,
      description = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_description_slide_3,
      showSubDescription = false
    )
  ),
  Page(
    leftButtonIsEnabled = true,
    rightButtonIsEnabled = true,
    content = PageContent(
      image = R.drawable.explain_inout_page5,
      title = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_title_slide_4,
      description = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_description_slide_4,
      showSubDescription = false
    )
  ),
  Page(
    leftButtonIsEnabled = true,
    rightButtonIsEnabled = false,
    content = PageContent(
      image = R.drawable.explain_inout_page6,
      title = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_title_slide_5,
      description = com.miravex.rmv30.legacy.design.R.string.in_out_explanation_description_slide_5,
      showSubDescription = true
    )
  )
)
