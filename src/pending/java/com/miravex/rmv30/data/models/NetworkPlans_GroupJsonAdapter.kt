package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6

/**
 * Generated JSON adapter for [NetworkPlans.Group].
 *
 * Provides serialization/deserialization support based on property names and types.
 */
class NetworkPlans_GroupJsonAdapter(
  moshi: gy3
) : ty2<NetworkPlans.Group>() {
  /**
   * The position of each name must match the when branches in c: files is 2 and groups is 3.
   */
  val options: v03.a = v03.a.a("disp_en", "disp_de", "files",
      "groups")

  val dispEnAdapter: ty2<String> = moshi.f(String::class.java,
      lm5.d(), "disp_en")

  val filesAdapter: ty2<List<NetworkPlans.Group.File>> =
      moshi.f(zm6.j(List::class.java, NetworkPlans.Group.File::class.java),
      lm5.d(), "files")

  /**
   * Groups nest through this list adapter, so a group can hold groups as deep as the JSON goes.
   */
  val groupsAdapter: ty2<List<NetworkPlans.Group>> =
      moshi.f(zm6.j(List::class.java, NetworkPlans.Group::class.java),
      lm5.d(), "groups")

  /**
   * Only disp_en and disp_de are required. files and groups stay null when absent and are passed
   * on as they are.
   */
  override fun c(reader: v03): NetworkPlans.Group {
    var dispEn: String? = null
    var dispDe: String? = null
    var files: List<NetworkPlans.Group.File>? = null
    var groups: List<NetworkPlans.Group>? = null
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        0 -> dispEn = dispEnAdapter.c(reader) ?: throw vs6.x("disp_en",
            "disp_en", reader)
        1 -> dispDe = dispEnAdapter.c(reader) ?: throw vs6.x("disp_de",
            "disp_de", reader)
        // Unlike the text fields, a null here is accepted as is.
        2 -> files = filesAdapter.c(reader)
        3 -> groups = groupsAdapter.c(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    return NetworkPlans.Group(
        dispEn = dispEn ?: throw vs6.o("disp_en", "disp_en", reader),
        dispDe = dispDe ?: throw vs6.o("disp_de", "disp_de", reader),
        files = files,
        groups = groups
    )
  }

  override fun k(writer: r13, value_: NetworkPlans.Group?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("disp_en")
    dispEnAdapter.k(writer, value_.dispEn)
    writer.n("disp_de")
    dispEnAdapter.k(writer, value_.dispDe)
    writer.n("files")
    filesAdapter.k(writer, value_.files)
    writer.n("groups")
    groupsAdapter.k(writer, value_.groups)
    writer.k()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetworkPlans.Group)"
}
