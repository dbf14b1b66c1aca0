package talnolor

/*
 * What the sharing section's return-options info (ShowDialogAction, handed on by ConnectionSectionAdapter)
 * names, joined to the classes that stand in the tree.
 */

/** The dialog that explains a sharing vehicle's return options: the bookee's return info. */
typealias ReturnInfoView = BookeeReturnInfoView

/**
 * The themed base dialog in its view-based form.
 */
typealias BaseDialogFragment2 = BaseDialogFragment
