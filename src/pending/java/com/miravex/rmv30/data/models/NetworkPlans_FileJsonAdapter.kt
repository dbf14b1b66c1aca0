package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.util.Date

/**
 * Generated JSON adapter for [NetworkPlans.File].
 *
 * Provides serialization/deserialization support based on property names and types.
 */
class NetworkPlans_FileJsonAdapter(
  moshi: gy3
) : ty2<NetworkPlans.File>() {
  /**
   * The position of each name here is the index its when branch in c matches: cat_id is 0,
   * valid_from is 10, optional is 13. Inserting or reordering a name shifts every later branch.
   */
  val options: v03.a = v03.a.a("cat_id", "res_id", "version",
      "disp_en", "disp_de", "filename", "thumbnail", "size", "description_en", "description_de",
      "valid_from", "url1", "url", "optional")

  /**
   * This one Int adapter is also used for res_id and version.
   */
  val catIdAdapter: ty2<Int> = moshi.f(Int::class.java, lm5.d(),
      "cat_id")

  /**
   * Shared by every String field, including size, url1 and url.
   */
  val dispEnAdapter: ty2<String> = moshi.f(String::class.java,
      lm5.d(), "disp_en")

  val validFromAdapter: ty2<Date> = moshi.f(Date::class.java,
      lm5.d(), "valid_from")

  val optionalAdapter: ty2<Boolean> = moshi.f(Boolean::class.java,
      lm5.d(), "optional")

  /**
   * All fourteen fields are required. If a name appears twice, the later value overwrites the
   * earlier one.
   */
  override fun c(reader: v03): NetworkPlans.File {
    var catId: Int? = null
    var resId: Int? = null
    var version: Int? = null
    var dispEn: String? = null
    var dispDe: String? = null
    var filename: String? = null
    var thumbnail: String? = null
    var size: String? = null
    var descriptionEn: String? = null
    var descriptionDe: String? = null
    var validFrom: Date? = null
    var url1: String? = null
    var url: String? = null
    var optional: Boolean? = null
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        // A name present with a null value throws here, so reading stops at the first such field.
        0 -> catId = catIdAdapter.c(reader) ?: throw vs6.x("cat_id", "cat_id",
            reader)
        1 -> resId = catIdAdapter.c(reader) ?: throw vs6.x("res_id", "res_id",
            reader)
        2 -> version = catIdAdapter.c(reader) ?: throw vs6.x("version",
            "version", reader)
        3 -> dispEn = dispEnAdapter.c(reader) ?: throw vs6.x("disp_en",
            "disp_en", reader)
        4 -> dispDe = dispEnAdapter.c(reader) ?: throw vs6.x("disp_de",
            "disp_de", reader)
        5 -> filename = dispEnAdapter.c(reader) ?: throw vs6.x("filename",
            "filename", reader)
        6 -> thumbnail = dispEnAdapter.c(reader) ?: throw vs6.x("thumbnail",
            "thumbnail", reader)
        7 -> size = dispEnAdapter.c(reader) ?: throw vs6.x("size", "size",
            reader)
        8 -> descriptionEn = dispEnAdapter.c(reader) ?: throw vs6.x(
            "description_en", "description_en", reader)
        9 -> descriptionDe = dispEnAdapter.c(reader) ?: throw vs6.x(
            "description_de", "description_de", reader)
        10 -> validFrom = validFromAdapter.c(reader) ?: throw vs6.x(
            "valid_from", "valid_from", reader)
        11 -> url1 = dispEnAdapter.c(reader) ?: throw vs6.x("url1", "url1",
            reader)
        12 -> url = dispEnAdapter.c(reader) ?: throw vs6.x("url", "url", reader)
        13 -> optional = optionalAdapter.c(reader) ?: throw vs6.x("optional",
            "optional", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    // A name that never appeared leaves its local null, and the first such field in this list
    // throws instead of building the object.
    return NetworkPlans.File(
        catId = catId ?: throw vs6.o("cat_id", "cat_id", reader),
        resId = resId ?: throw vs6.o("res_id", "res_id", reader),
        version = version ?: throw vs6.o("version", "version", reader),
        dispEn = dispEn ?: throw vs6.o("disp_en", "disp_en", reader),
        dispDe = dispDe ?: throw vs6.o("disp_de", "disp_de", reader),
        filename = filename ?: throw vs6.o("filename", "filename", reader),
        thumbnail = thumbnail ?: throw vs6.o("thumbnail", "thumbnail", reader),
        size = size ?: throw vs6.o("size", "size", reader),
        descriptionEn = descriptionEn ?: throw vs6.o("description_en",
            "description_en", reader),
        descriptionDe = descriptionDe ?: throw vs6.o("description_de",
            "description_de", reader),
        validFrom = validFrom ?: throw vs6.o("valid_from", "valid_from", reader),
        url1 = url1 ?: throw vs6.o("url1", "url1", reader),
        url = url ?: throw vs6.o("url", "url", reader),
        optional = optional ?: throw vs6.o("optional", "optional", reader)
    )
  }

  /**
   * Keys are written in this fixed order, whatever order they were read in. A null value is
   * refused rather than written.
   */
  override fun k(writer: r13, value_: NetworkPlans.File?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("cat_id")
    catIdAdapter.k(writer, value_.catId)
    writer.n("res_id")
    catIdAdapter.k(writer, value_.resId)
    writer.n("version")
    catIdAdapter.k(writer, value_.version)
    writer.n("disp_en")
    dispEnAdapter.k(writer, value_.dispEn)
    writer.n("disp_de")
    dispEnAdapter.k(writer, value_.dispDe)
    writer.n("filename")
    dispEnAdapter.k(writer, value_.filename)
    writer.n("thumbnail")
    dispEnAdapter.k(writer, value_.thumbnail)
    writer.n("size")
    dispEnAdapter.k(writer, value_.size)
    writer.n("description_en")
    dispEnAdapter.k(writer, value_.descriptionEn)
    writer.n("description_de")
    dispEnAdapter.k(writer, value_.descriptionDe)
    writer.n("valid_from")
    validFromAdapter.k(writer, value_.validFrom)
    writer.n("url1")
    dispEnAdapter.k(writer, value_.url1)
    writer.n("url")
    dispEnAdapter.k(writer, value_.url)
    writer.n("optional")
    optionalAdapter.k(writer, value_.optional)
    writer.k()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetworkPlans.File)"
}
