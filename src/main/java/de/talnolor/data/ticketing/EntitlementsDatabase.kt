/*
 * Builds the single Room database for entitlements and brings data into it in two ways. When the
 * database file is first created, a callback copies legacy ticket JSON from an encrypted map into
 * the meta and content tables, then clears that map entry. Moving the schema from version 1 to 2
 * rewrites existing ids, URLs and payloads in encrypted form, or empties both tables when
 * encryption is unavailable. getInstance creates the instance lazily, only once, and registers
 * both of these.
 */
package de.talnolor.data.ticketing

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.ticketing.TicketOption

import talnolor.BitmapStorageProvider
import talnolor.EncryptionHelper
import talnolor.EntitlementTypeConverter

@Database(
    entities = [EntitlementContent::class, EntitlementMeta::class],
    version = 2,
    exportSchema = true,
)
@TypeConverters(EntitlementTypeConverter::class)
abstract class EntitlementsDatabase : RoomDatabase() {
    abstract fun entitlementDao(): EntitlementDao

    companion object {
        /**
         * Marked volatile so that an instance written inside the synchronized block is seen by
         * threads that read it without the lock in getInstance.
         */
        @Volatile
        private var INSTANCE: EntitlementsDatabase? = null

        // Copies a JSON field as string into the column named dbField, or jsonKey if none is given
        private fun ContentValues.putJsonField(json: JsonObject, jsonKey: String, dbField: String? = null) {
            // A missing key puts null into the column rather than skipping the column.
            put(dbField ?: jsonKey, json[jsonKey]?.asString)
        }

        /**
         * Runs from onCreate only, which means when the database is first created and not when an
         * existing file is migrated.
         */
        val ticketDataMigration = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)

                val contentValues = ContentValues()
                val values = ContentValues()
                val gson = GsonBuilder().create()

                val tickets = BitmapStorageProvider.instance.getEncryptedMap("tickets")
                val data = tickets["ticketData"]
                // Nothing is copied when there is no ticketData entry. Each element's array
                // position becomes its sortingIndex, so the third ticket gets 2 and
                // getEntitlements keeps the legacy order.
                data?.let { ticketData ->

                    gson.fromJson(ticketData, JsonArray::class.java)?.forEachIndexed { sortingIndex, jsonElement ->
                        jsonElement.asJsonObject.let { json ->

                            if (json.has("ticketObject")) {
                                // Only tickets that carry a ticketObject get a content row. values
                                // is reused for every ticket, so it is cleared first.
                                values.clear()
                                values.putJsonField(json, "id", "entitlementId")
                                values.putJsonField(json, "ticketObject", "value")
                                db.insert(
                                    "entitlementContent",
                                    SQLiteDatabase.CONFLICT_REPLACE,
                                    values
                                )
                            }


                            // Every ticket gets a meta row. Legacy keys whose names differ from
                            // the column names, such as status and ticketObjectType, are mapped
                            // through the dbField argument.
                            contentValues.clear()
                            contentValues.putJsonField(json, "id")
                            contentValues.put("sortingIndex", sortingIndex)
                            contentValues.putJsonField(json, "name")
                            contentValues.putJsonField(json, "info")
                            contentValues.putJsonField(json, "price")
                            contentValues.putJsonField(json, "providerIconUrl")
                            contentValues.putJsonField(json, "loadURL")
                            contentValues.putJsonField(json, "errorURL")
                            contentValues.putJsonField(json, "ticketObjectType", "entitlementObjectType")
                            contentValues.putJsonField(json, "status", "loadingState")
                            contentValues.putJsonField(json, "httpStatus")
                            contentValues.putJsonField(json, "purchasedAt")
                            contentValues.putJsonField(json, "validFrom")
                            contentValues.putJsonField(json, "validUntil")
                            contentValues.putJsonField(json, "entitlementStatus")
                            contentValues.putJsonField(json, "bookingId")
                            // If ticketOptions is missing, it becomes an empty list before
                            // conversion.
                            contentValues.put("entitlementOptions", EntitlementTypeConverter().fromEntitlementOptions((gson.fromJson(json.get("ticketOptions")?.asJsonArray, TypeToken.getArray(TicketOption::class.java)) as Array<TicketOption>? ?: emptyArray()).toList()))
                            // If displayState is missing, the converter receives a null message.
                            contentValues.put("displayState", EntitlementTypeConverter().fromDisplayState(gson.fromJson(json.get("displayState")?.asJsonObject, UsageClientMessage::class.java)))
                            db.insert("entitlementMeta", SQLiteDatabase.CONFLICT_REPLACE, contentValues)
                        }
                    }
                }
                // Overwrites the legacy entry with null once the copy is finished, including when
                // nothing was copied.
                tickets.put("ticketData", null)
            }

        }


        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Without encryption, existing rows are deleted rather than kept in plain form.
                if (!EncryptionHelper.isEncryptionAvailable()) {
                    database.execSQL("DELETE from entitlementContent")
                    database.execSQL("DELETE from entitlementMeta")
                    return
                }
                // first encrypt content
                database.query("SELECT entitlementId, value from entitlementContent").use {

                    // Each row is matched by its old plaintext entitlementId, and both the key and
                    // the value are replaced with their encrypted forms.
                    while (it.moveToNext()) {
                        val values = ContentValues()
                        val whereClause = "entitlementId = ?"
                        values.clear()
                        val id = it.getString(0)
                        val whereArgs = arrayOf(id)
                        values.put("entitlementId", EncryptionHelper.encrypt(id))
                        val value = it.getString(1)
                        values.put("value", EncryptionHelper.encrypt(value))
                        values.toString()
                        database.update("entitlementContent", SQLiteDatabase.CONFLICT_REPLACE, values, whereClause, whereArgs)
                    }
                }

                // In meta rows only id and loadURL are encrypted; every other column stays as
                // stored.
                database.query("SELECT loadURL, id from entitlementMeta").use {

                    while (it.moveToNext()) {
                        val values = ContentValues()
                        val whereClause = "id = ?"
                        values.clear()
                        val id = it.getString(1)
                        val whereArgs = arrayOf(id)
                        val url = it.getString(0)
                        values.put("loadURL", EncryptionHelper.encrypt(url))
                        values.put("id", EncryptionHelper.encrypt(id))
                        values.toString()
                        database.update("entitlementMeta", SQLiteDatabase.CONFLICT_REPLACE, values, whereClause, whereArgs)
                    }
                }
            }
        }


        /**
         * Uses double-checked locking: the second null check inside synchronized stops two threads
         * from each building a database. The application context is passed so that no Activity is
         * held by the singleton.
         */
        fun getInstance(context: Context): EntitlementsDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    EntitlementsDatabase::class.java,
                    "haf-entitlement-database"
                )
                    .addMigrations(migration1To2)
                    .addCallback(ticketDataMigration)
                    .build().also { INSTANCE = it }
            }
    }
}
