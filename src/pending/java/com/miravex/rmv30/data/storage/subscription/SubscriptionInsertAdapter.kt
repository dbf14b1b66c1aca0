package com.miravex.rmv30.data.storage.subscription

import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import talnolor.et1
import talnolor.i46
import talnolor.ib5

class SubscriptionInsertAdapter(
    db: ib5,
    val dao: SubscriptionDaoImpl
) : et1<SubscriptionStorageEntity>(db) {
      /**
       * OR REPLACE: a row that collides on a key of the subscription table replaces the stored row
       * instead of failing the insert.
       */
      override fun e(): String =
          "INSERT OR REPLACE INTO `subscription` (`subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`terminatedAt`,`state`,`purchaseDate`,`utn`,`price`,`nextProlongation`,`isTransferable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      /**
       * Placeholder numbers 1 to 13 follow the column list in e(); change both together.
       */
      override fun i(statement: i46,
          value: SubscriptionStorageEntity) {
        statement.Y(1, value.subscriptionId)
        statement.z(2, dao.typeToString(value.type))
        statement.z(3, value.accountId)
        statement.z(4, value.deviceId)
        val _tmpValidFrom: Long? = dao.converter.dateToTimestamp(value.validFrom)
        if (_tmpValidFrom == null) {
          // Null dates are bound through M0 instead of Y.
          statement.M0(5)
        } else {
          statement.Y(5, _tmpValidFrom)
        }
        val _tmpValidUntil: Long? = dao.converter.dateToTimestamp(value.validUntil)
        if (_tmpValidUntil == null) {
          statement.M0(6)
        } else {
          statement.Y(6, _tmpValidUntil)
        }
        val _tmpTerminatedAt: Long? = dao.converter.dateToTimestamp(value.terminatedAt)
        if (_tmpTerminatedAt == null) {
          statement.M0(7)
        } else {
          statement.Y(7, _tmpTerminatedAt)
        }
        statement.z(8, dao.stateToString(value.state))
        val _tmpPurchaseDate: Long? = dao.converter.dateToTimestamp(value.purchaseDate)
        if (_tmpPurchaseDate == null) {
          statement.M0(9)
        } else {
          statement.Y(9, _tmpPurchaseDate)
        }
        statement.z(10, value.utn)
        statement.Y(11, value.price.toLong())
        val _tmpNextProlongation: Long? = dao.converter.dateToTimestamp(value.nextProlongation)
        if (_tmpNextProlongation == null) {
          statement.M0(12)
        } else {
          statement.Y(12, _tmpNextProlongation)
        }
        // Stored as 1 or 0 to match the "isTransferable = 0" filter and the "!= 0" read in
        // SubscriptionDaoImpl.
        val _tmp: Int = if (value.isTransferable) 1 else 0
        statement.Y(13, _tmp.toLong())
      }
    }
