package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.lang.reflect.Constructor

public class TicketOrderTicketUserJsonAdapter(
  moshi: gy3,
) : ty2<TicketOrderTicketUser>() {
  private val options: v03.a = v03.a.a("sex", "firstname", "lastname", "dob")

  private val stringAdapter: ty2<String> = moshi.f(String::class.java,
      lm5.d(), "sex")

  private val nullableStringAdapter: ty2<String?> = moshi.f(String::class.java,
      lm5.d(), "dob")

  /**
   * The constructor is looked up once and cached. Volatile makes a cached lookup visible across
   * threads. A race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TicketOrderTicketUser>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TicketOrderTicketUser").append(')') }

  public override fun c(reader: v03): TicketOrderTicketUser {
    var sex: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var dob: String? = null
    // All bits start set. Bit 0 stands for sex, the only parameter with a default, and is cleared
    // once sex is read: -1 and 0xfffffffe gives 0xfffffffe (-2).
    var mask0 = -1
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        0 -> {
          // An explicit null sex throws. Only a missing sex gets the default.
          sex = stringAdapter.c(reader) ?: throw vs6.x("sex", "sex", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> firstname = stringAdapter.c(reader) ?: throw vs6.x("firstname", "firstname",
            reader)
        2 -> lastname = stringAdapter.c(reader) ?: throw vs6.x("lastname", "lastname",
            reader)
        3 -> dob = nullableStringAdapter.c(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    // Only when sex was read, so the cast cannot fail. Otherwise sex is null, and the set bit 0
    // makes the defaults constructor use "0".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TicketOrderTicketUser(
          sex = sex as String,
          firstname = firstname ?: throw vs6.o("firstname", "firstname", reader),
          lastname = lastname ?: throw vs6.o("lastname", "lastname", reader),
          dob = dob
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TicketOrderTicketUser> =
          this.constructorRef ?:
          TicketOrderTicketUser::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              vs6.c).also { this.constructorRef = it }
      // Arguments must follow the getDeclaredConstructor types: the four fields, then the mask,
      // then null for the trailing marker parameter.
      return localConstructor.newInstance(
          sex,
          firstname ?: throw vs6.o("firstname", "firstname", reader),
          lastname ?: throw vs6.o("lastname", "lastname", reader),
          dob,
          mask0,
          null
      )
    }
  }

  public override fun k(writer: r13, value: TicketOrderTicketUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("sex")
    stringAdapter.k(writer, value.sex)
    writer.n("firstname")
    stringAdapter.k(writer, value.firstname)
    writer.n("lastname")
    stringAdapter.k(writer, value.lastname)
    writer.n("dob")
    nullableStringAdapter.k(writer, value.dob)
    writer.k()
  }
}
