/*
 * Combinators for building grammar trees out of AbstractBase nodes. Each call wraps its operands
 * in a new node, and the literal helpers first wrap a string in TextValue2.
 */
package talnolor

public fun optional(grammar: AbstractBase): AbstractBase {
    return OptionalGrammar(grammar)
}

/**
 * Chains nest instead of flattening. a.sequence(b).sequence(c) gives a two-element sequence whose
 * first element is itself a sequence of a and b.
 */
public fun AbstractBase.sequence(grammar: AbstractBase): AbstractBase {
    return SequenceGrammar(listOf(this, grammar))
}

public fun AbstractBase.appendLiteral(literal: String): AbstractBase {
    return sequence(TextValue2(literal))
}

public fun AbstractBase.choice(grammar: AbstractBase): AbstractBase {
    return ChoiceGrammar(listOf(this, grammar))
}

public fun AbstractBase.choiceWithLiteral(literal: String): AbstractBase {
    return choice(TextValue2(literal))
}

/**
 * The receiver text is matched first, followed by the given grammar.
 */
public fun String.prependLiteral(grammar: AbstractBase): AbstractBase {
    return TextValue2(this).sequence(grammar)
}

public fun charRange(from: Char, to: Char): AbstractBase {
    return CharPair(from, to)
}
