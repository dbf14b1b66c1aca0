package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.lang.reflect.Constructor
import java.util.Date

public class UpdateMobileDeviceRequestJsonAdapter(
  moshi: gy3,
) : ty2<UpdateMobileDeviceRequest>() {
  /**
   * Each name's position here is its branch number below: deviceType is 3, matching its mask bit.
   */
  private val options: v03.a = v03.a.a("accountId", "appVersion", "lastLoginDate", "deviceType")

  private val intAdapter: ty2<Int> = moshi.f(Int::class.javaPrimitiveType,
      lm5.d(), "accountId")

  private val stringAdapter: ty2<String> = moshi.f(String::class.java,
      lm5.d(), "appVersion")

  private val dateAdapter: ty2<Date> = moshi.f(Date::class.java,
      lm5.d(), "lastLoginDate")

  /**
   * Cached after the first reflective lookup. Volatile publishes it to other threads, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateMobileDeviceRequest>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UpdateMobileDeviceRequest").append(')') }

  public override fun c(reader: v03): UpdateMobileDeviceRequest {
    var accountId: Int? = null
    var appVersion: String? = null
    var lastLoginDate: Date? = null
    var deviceType: String? = null
    // Bit 3 (0x8) stands for deviceType, the fourth parameter and the only one with a default.
    // Reading it gives -1 and 0xfffffff7 = -9.
    var mask0 = -1
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        // accountId, appVersion and lastLoginDate have no defaults. An explicit null throws here,
        // and absence throws when the object is built.
        0 -> accountId = intAdapter.c(reader) ?: throw vs6.x("accountId", "accountId", reader)
        1 -> appVersion = stringAdapter.c(reader) ?: throw vs6.x("appVersion", "appVersion",
            reader)
        2 -> lastLoginDate = dateAdapter.c(reader) ?: throw vs6.x("lastLoginDate",
            "lastLoginDate", reader)
        3 -> {
          deviceType = stringAdapter.c(reader) ?: throw vs6.x("deviceType", "deviceType", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    // True only if deviceType was read. If not, bit 3 stays set and the defaults constructor
    // substitutes "ANDROID".
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UpdateMobileDeviceRequest(
          accountId = accountId ?: throw vs6.o("accountId", "accountId", reader),
          appVersion = appVersion ?: throw vs6.o("appVersion", "appVersion", reader),
          lastLoginDate = lastLoginDate ?: throw vs6.o("lastLoginDate", "lastLoginDate", reader),
          deviceType = deviceType as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UpdateMobileDeviceRequest> =
          this.constructorRef ?:
          UpdateMobileDeviceRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Date::class.java, String::class.java, Int::class.javaPrimitiveType,
              vs6.c).also { this.constructorRef = it }
      // Required fields are still checked before the reflective call. Argument order must match
      // the type list above, with the mask and then null last.
      return localConstructor.newInstance(
          accountId ?: throw vs6.o("accountId", "accountId", reader),
          appVersion ?: throw vs6.o("appVersion", "appVersion", reader),
          lastLoginDate ?: throw vs6.o("lastLoginDate", "lastLoginDate", reader),
          deviceType,
          mask0,
          null
      )
    }
  }

  public override fun k(writer: r13, value: UpdateMobileDeviceRequest?) {
    // A null request is refused instead of being written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("accountId")
    intAdapter.k(writer, value.accountId)
    writer.n("appVersion")
    stringAdapter.k(writer, value.appVersion)
    writer.n("lastLoginDate")
    dateAdapter.k(writer, value.lastLoginDate)
    writer.n("deviceType")
    stringAdapter.k(writer, value.deviceType)
    writer.k()
  }
}
