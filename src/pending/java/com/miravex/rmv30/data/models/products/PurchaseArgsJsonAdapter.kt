package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.TicketHolder

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6

import java.lang.reflect.Constructor
import java.util.Date

public class PurchaseArgsJsonAdapter(moshi: gy3) : ty2<PurchaseArgs>() {
  private val options: v03.a = v03.a.a("bundle", "date", "ticketHolder")

  private val listAdapter: ty2<List<Product>> = moshi.f(zm6.j(List::class.java,
      Product::class.java), setOf<Annotation>(), "bundle")

  private val dateAdapter: ty2<Date?> = moshi.f(Date::class.java, setOf<Annotation>(),
      "date")

  private val ticketHolderAdapter: ty2<TicketHolder?> =
      moshi.f(TicketHolder::class.java, setOf<Annotation>(), "ticketHolder")

  /**
   * Filled after the first lookup; a race only repeats the lookup with the same result.
   */
  @Volatile
  private var cachedConstructor: Constructor<PurchaseArgs>? = null

  override fun c(reader: v03): PurchaseArgs {
    // Starts with every bit set. Bit 1 is cleared when date is read and bit 2 when ticketHolder is
    // read, even if the value read is null.
    var mask0 = -1
    reader.b()
    var bundle: List<Product>? = null
    var date: Date? = null
    var ticketHolder: TicketHolder? = null
    while (reader.l()) {
      when (reader.j0(options)) {
        -1 -> {
          reader.u0()
          reader.B0()
        }
        0 -> {
          // bundle is required: an explicit null fails here, and absence fails when the object is
          // built.
          bundle = listAdapter.c(reader)
              ?: throw vs6.x("bundle", "bundle", reader)
        }
        1 -> {
          date = dateAdapter.c(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ticketHolder = ticketHolderAdapter.c(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.i()
    // 0xfffffff9 means both bits are cleared, so no defaults are needed. Example: only date
    // present leaves 0xfffffffd, bit 2 is still set, and ticketHolder takes its default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PurchaseArgs(
        bundle = bundle ?: throw vs6.o("bundle", "bundle", reader),
        date = date,
        ticketHolder = ticketHolder
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PurchaseArgs> = this.cachedConstructor ?:
        PurchaseArgs::class.java.getDeclaredConstructor(List::class.java, Date::class.java,
        TicketHolder::class.java, Int::class.javaPrimitiveType, vs6.c)
        .also { this.cachedConstructor = it }
    // Set bits in mask0 tell Kotlin's synthetic defaults constructor which parameters get their
    // defaults; the trailing null fills its final marker parameter.
    return localConstructor.newInstance(
        bundle ?: throw vs6.o("bundle", "bundle", reader),
        date,
        ticketHolder,
        mask0,
        null
    )
  }

  override fun k(writer: r13, value_: PurchaseArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("bundle")
    listAdapter.k(writer, value_.bundle)
    writer.n("date")
    dateAdapter.k(writer, value_.date)
    writer.n("ticketHolder")
    ticketHolderAdapter.k(writer, value_.ticketHolder)
    writer.k()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PurchaseArgs").append(')') }
}
