/*
 * Turns one SubscriptionStorageEntity into the thirteen parameters of an INSERT OR REPLACE into
 * the subscription table. It borrows the enum-to-text methods and the date converter from the
 * owning SubscriptionDaoImpl, so the values it writes are the ones that DAO's queries parse back.
 */
package com.miravex.rmv30.data.storage.subscription

import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class SubscriptionInsertAdapter(
    db: RoomDatabase,
    val dao: SubscriptionDaoImpl
) : EntityInsertionAdapter<SubscriptionStorageEntity>(db) {
      /**
       * OR REPLACE deletes a row that conflicts on a unique key before writing the new one, so
       * inserting an existing subscription updates it. The column order fixes parameter indices 1
       * to 13.
       */
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `subscription` (`subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`terminatedAt`,`state`,`purchaseDate`,`utn`,`price`,`nextProlongation`,`isTransferable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      /**
       * Binds each field at the index of its column in the SQL above; type and state are bound as
       * their names.
       */
      override fun i(statement: SupportSQLiteStatement,
          value: SubscriptionStorageEntity) {
        statement.bindLong(1, value.subscriptionId)
        statement.bindString(2, dao.typeToString(value.type))
        statement.bindString(3, value.accountId)
        statement.bindString(4, value.deviceId)
        val _tmpValidFrom: Long? = dao.converter.dateToTimestamp(value.validFrom)
        // A null timestamp cannot go through bindLong, so it is bound as SQL NULL instead.
        if (_tmpValidFrom == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpValidFrom)
        }
        val _tmpValidUntil: Long? = dao.converter.dateToTimestamp(value.validUntil)
        if (_tmpValidUntil == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpValidUntil)
        }
        val _tmpTerminatedAt: Long? = dao.converter.dateToTimestamp(value.terminatedAt)
        if (_tmpTerminatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTerminatedAt)
        }
        statement.bindString(8, dao.stateToString(value.state))
        val _tmpPurchaseDate: Long? = dao.converter.dateToTimestamp(value.purchaseDate)
        if (_tmpPurchaseDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpPurchaseDate)
        }
        statement.bindString(10, value.utn)
        statement.bindLong(11, value.price.toLong())
        val _tmpNextProlongation: Long? = dao.converter.dateToTimestamp(value.nextProlongation)
        if (_tmpNextProlongation == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpNextProlongation)
        }
        // true becomes 1 and false becomes 0, the value the isTransferable = 0 filter and the != 0
        // read rely on.
        val _tmp: Int = if (value.isTransferable) 1 else 0
        statement.bindLong(13, _tmp.toLong())
      }
    }
