package talnolor

/**
 * The reconstruction client's builder field (`val builder: Quaternary = Quaternary()` in
 * ConnectionReconstructionClient). Declared nowhere in the first commit; nothing reads a member of it.
 */
class Quaternary
