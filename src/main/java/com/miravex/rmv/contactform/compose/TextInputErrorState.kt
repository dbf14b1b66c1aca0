/*
 * The three outcomes of validating entered text: valid, empty, or wrong length.
 */
package com.miravex.rmv.contactform.compose

/**
 * Defines the possible states of text input
 */
enum class TextInputErrorState {
    NoError, NoTextEntered, WrongTextLength
}
