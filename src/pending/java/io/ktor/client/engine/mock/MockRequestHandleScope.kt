/*
 * Holds one h01 value, which the response builders in MockUtils pass as the last argument of
 * HttpResponseData.
 */
package io.ktor.client.engine.mock

import talnolor.h01

class MockRequestHandleScope(val a: h01)
