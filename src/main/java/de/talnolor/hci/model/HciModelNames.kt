package de.talnolor.hci.model

/*
 * HCI model classes under the other names their callers use (same class, same serial name).
 */

/** The base of every service result (serial name HCIServiceResult). */
typealias ServiceResult = HCIServiceResult

/** The result code of a subscription service result (serial name HCISubscrResultCode). */
typealias ResultCode2 = HCISubscrResultCode
