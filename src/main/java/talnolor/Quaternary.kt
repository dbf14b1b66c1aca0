package talnolor

/**
 * The reconstruction client's builder field (`val builder: Quaternary = Quaternary()` in
 * ConnectionReconstructionClient).
 */
class Quaternary
