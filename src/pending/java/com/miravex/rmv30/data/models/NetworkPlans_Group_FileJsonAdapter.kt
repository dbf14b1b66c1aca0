package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

/**
 * Generated JSON adapter for [NetworkPlans.Group.File].
 *
 * Provides serialization/deserialization support based on property names and types.
 */
class NetworkPlans_Group_FileJsonAdapter(
  moshi: gy3
) : ty2<NetworkPlans.Group.File>() {
  /**
   * cat_id is index 0 and res_id is index 1, matching the when branches in c.
   */
  val options: v03.a = v03.a.a("cat_id", "res_id")

  /**
   * Shared by both id fields.
   */
  val catIdAdapter: ty2<Int> = moshi.f(Int::class.java, lm5.d(),
      "cat_id")

  /**
   * Both ids are required. A null value throws while reading, and a missing name throws when the
   * result is built. Any other names are skipped.
   */
  override fun c(reader: v03): NetworkPlans.Group.File {
    var catId: Int? = null
    var resId: Int? = null
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        0 -> catId = catIdAdapter.c(reader) ?: throw vs6.x("cat_id", "cat_id",
            reader)
        1 -> resId = catIdAdapter.c(reader) ?: throw vs6.x("res_id", "res_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    return NetworkPlans.Group.File(
        catId = catId ?: throw vs6.o("cat_id", "cat_id", reader),
        resId = resId ?: throw vs6.o("res_id", "res_id", reader)
    )
  }

  /**
   * A null value is refused rather than written.
   */
  override fun k(writer: r13, value_: NetworkPlans.Group.File?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("cat_id")
    catIdAdapter.k(writer, value_.catId)
    writer.n("res_id")
    catIdAdapter.k(writer, value_.resId)
    writer.k()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetworkPlans.Group.File)"
}
