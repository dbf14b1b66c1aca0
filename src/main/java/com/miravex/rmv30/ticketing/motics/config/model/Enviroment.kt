/*
 * Closed choice between a test and a production environment, with no other values.
 */
package com.miravex.rmv30.ticketing.motics.config.model

enum class Enviroment {
    TEST,
    PROD
}
