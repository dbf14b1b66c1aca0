/*
 * Picks German or English display text for network plan files and groups, and resolves a group's
 * file entry to its full file record by catId and resId.
 */
package com.miravex.rmv30.data.models

import talnolor.Language

fun NetworkPlans.File.fileTitle(language: Language) = when (language) {
  Language.DE -> dispDe
  Language.EN -> dispEn
}

fun NetworkPlans.File.fileDescription(language: Language) = when (language) {
  Language.DE -> descriptionDe
  Language.EN -> descriptionEn
}

fun NetworkPlans.Group.groupName(language: Language) = when (language) {
  Language.DE -> dispDe
  Language.EN -> dispEn
}

fun NetworkPlans.findFile(groupFile: NetworkPlans.Group.File): NetworkPlans.File {
  return files.first { it.catId == groupFile.catId && it.resId == groupFile.resId }
}
