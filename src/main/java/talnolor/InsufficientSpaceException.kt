/*
 * Signals too little free space; the three-argument constructor builds its message from name, size
 * and available.
 */
package talnolor

class InsufficientSpaceException(message: String) : Exception(message) {
    constructor(name: String, size: Int, available: Int) :
        this("Not enough free space to write " + name + " of " + size + " bytes, available " + available + " bytes.")
}
