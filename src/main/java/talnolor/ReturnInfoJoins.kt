package talnolor

/*
 * The names the sharing section's return-options info (ShowDialogAction, handed on by ConnectionSectionAdapter)
 * uses, as aliases of the classes declared under other names.
 */

/** The dialog that explains a sharing vehicle's return options: the bookee's return info. */
typealias ReturnInfoView = BookeeReturnInfoView

/**
 * The themed base dialog in its view-based form.
 */
typealias BaseDialogFragment2 = BaseDialogFragment
