package talnolor

// Semantics block that sets no properties
val EmptySemanticsBlock: SemanticsScope.() -> Unit = {}
