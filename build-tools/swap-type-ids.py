#!/usr/bin/env python3
"""Swaps two resource type ids in a packed resource file (resources.arsc and the compiled XML files in it) and in
the R.java files of a folder.

aapt 1 insists that the attr type be the first one (0x01); the committed R classes (written by aapt 2) number attr
0x04 and anim 0x01. aapt therefore packs the resources with those two type ids exchanged (public-ids.py writes them
so), and this puts them back where the committed numbers say.
Usage: swap-type-ids.py TYPE_A TYPE_B RESOURCES_AP R_JAVA_DIR"""
import os, re, struct, sys, zipfile

a, b, apk, rdir = int(sys.argv[1], 0), int(sys.argv[2], 0), sys.argv[3], sys.argv[4]
REFERENCE_TYPES = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(value):
    if value >> 24 == 0x7f:
        t = (value >> 16) & 0xff
        if t in (a, b):
            return (value & 0xff00ffff) | ((b if t == a else a) << 16)
    return value


def patch_u32(buf, at):
    struct.pack_into("<I", buf, at, swap_id(struct.unpack_from("<I", buf, at)[0]))


def patch_value(buf, at):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[at + 3] in REFERENCE_TYPES:
        patch_u32(buf, at + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, header, size = struct.unpack_from("<HHI", buf, start)
        yield ctype, header, start, size
        start += size


def patch_type_chunk(buf, at, header, size):
    buf[at + 8] = {a: b, b: a}.get(buf[at + 8], buf[at + 8])
    count, entries_start = struct.unpack_from("<II", buf, at + 12)
    for i in range(count):
        offset = struct.unpack_from("<I", buf, at + header + 4 * i)[0]
        if offset == 0xffffffff:
            continue
        entry = at + entries_start + offset
        entry_size, flags = struct.unpack_from("<HH", buf, entry)
        if flags & 0x0001:  # a bag: parent, count, then (name, value) pairs
            patch_u32(buf, entry + 8)
            pairs = struct.unpack_from("<I", buf, entry + 12)[0]
            for p in range(pairs):
                patch_u32(buf, entry + entry_size + 12 * p)
                patch_value(buf, entry + entry_size + 12 * p + 4)
        else:
            patch_value(buf, entry + entry_size)


def patch_table(buf):
    _, header, _, size = next(chunks(buf, 0, len(buf)))
    for ctype, pheader, at, psize in chunks(buf, header, size):
        if ctype != 0x0200:
            continue
        type_strings = struct.unpack_from("<I", buf, at + 268)[0]
        pool = at + type_strings
        offsets = pool + struct.unpack_from("<H", buf, pool + 2)[0]
        oa, ob = struct.unpack_from("<II", buf, offsets + 4 * (a - 1))[0], struct.unpack_from("<I", buf, offsets + 4 * (b - 1))[0]
        struct.pack_into("<I", buf, offsets + 4 * (a - 1), ob)
        struct.pack_into("<I", buf, offsets + 4 * (b - 1), oa)
        for stype, sheader, sat, ssize in chunks(buf, at + pheader, at + psize):
            if stype == 0x0202:  # type spec
                buf[sat + 8] = {a: b, b: a}.get(buf[sat + 8], buf[sat + 8])
            elif stype == 0x0201:
                patch_type_chunk(buf, sat, sheader, ssize)


def patch_xml(buf):
    _, header, _, size = next(chunks(buf, 0, len(buf)))
    for ctype, cheader, at, csize in chunks(buf, header, size):
        if ctype == 0x0180:  # resource map
            for p in range(at + cheader, at + csize, 4):
                patch_u32(buf, p)
        elif ctype == 0x0102:  # start element
            ext = at + cheader
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                patch_value(buf, ext + attr_start + attr_size * i + 12)
        elif ctype == 0x0104:  # CDATA
            patch_value(buf, at + cheader + 4)


tmp = apk + ".swap"
with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, "w") as dst:
    for info in src.infolist():
        data = bytearray(src.read(info))
        if info.filename == "resources.arsc":
            patch_table(data)
        elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
            patch_xml(data)
        dst.writestr(info, bytes(data))
os.replace(tmp, apk)

ref = re.compile(r"0x7f(%02x|%02x)([0-9a-fA-F]{4})" % (a, b))
for root, _, files in os.walk(rdir):
    for name in files:
        if name == "R.java":
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            text = ref.sub(lambda m: "0x7f%02x%s" % (b if int(m.group(1), 16) == a else a, m.group(2)), text)
            open(path, "w", encoding="utf-8").write(text)
