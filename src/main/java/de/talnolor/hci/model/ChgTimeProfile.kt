package de.talnolor.hci.model

import talnolor.Serializable2

@Serializable2
enum class ChgTimeProfile
{
    // Four profiles are declared, and this enum marks none of them as a default.
    COZY, FAST, SLOW, STD
}
