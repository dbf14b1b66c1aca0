package de.talnolor.hci.model

import talnolor.Serializable2

@Serializable2
enum class TrainCompositionFlags
{
    // Only A, B and D are declared. There is no C constant.
    A, B, D
}
