#!/usr/bin/env python3
"""Writes a public.xml that gives every resource the number it has in the committed R classes
(src/main/java/**/R.java with numbers), so that aapt's R classes and the committed ones agree.
Only resources that are defined (in the given res folders) are listed; aapt refuses the others.
Usage: public-ids.py SRC_ROOT OUT_XML RES_DIR..."""
import glob, os, re, sys

src_root, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
FILE_TYPES = {"layout", "drawable", "mipmap", "menu", "anim", "animator", "xml", "raw", "font", "navigation",
              "color", "interpolator", "transition"}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
              "array": "array", "string-array": "array", "integer-array": "array", "plurals": "plurals",
              "style": "style", "attr": "attr", "fraction": "fraction", "drawable": "drawable"}

defined = {}  # (type, R field name) -> resource name


def define(rtype, name):
    defined[(rtype, re.sub(r"[.:-]", "_", name))] = name


for path in [p for res_dir in res_dirs for p in glob.glob(os.path.join(res_dir, "*", "*"))]:
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
    if folder == "values":
        for tag, name in re.findall(r"<([a-z-]+)\s[^>]*?name=\"([^\"]+)\"", text):
            if tag in VALUE_TAGS and not name.startswith("android:"):
                define(VALUE_TAGS[tag], name)
        for rtype, name in re.findall(r"<item\s[^>]*?type=\"([a-z]+)\"[^>]*?name=\"([^\"]+)\"", text):
            define(rtype, name)
        for name, rtype in re.findall(r"<item\s[^>]*?name=\"([^\"]+)\"[^>]*?type=\"([a-z]+)\"", text):
            define(rtype, name)
    elif folder in FILE_TYPES:
        define(folder, os.path.basename(path).split(".")[0])
    for name in re.findall(r"@\+id/([A-Za-z0-9_.]+)", text):
        define("id", name)

entries = {}
for rjava in glob.glob(os.path.join(src_root, "**", "R.java"), recursive=True):
    rtype = None
    for line in open(rjava, encoding="utf-8"):
        m = re.match(r"\s*public static (?:final )?class (\w+)", line)
        if m:
            rtype = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and rtype and rtype != "styleable" and (rtype, m.group(1)) in defined:
            entries[(rtype, defined[(rtype, m.group(1))])] = int(m.group(2), 0)
# aapt 1 wants attr as the first type: attr and the type that stands first are written exchanged, and
# swap-type-ids.py exchanges them back in what aapt packs.
attr_type = next((n >> 16 & 0xff for (t, _), n in entries.items() if t == "attr"), None)
if attr_type and attr_type != 1:
    flip = {attr_type: 1, 1: attr_type}
    entries = {k: (n & 0xff00ffff) | (flip.get(n >> 16 & 0xff, n >> 16 & 0xff) << 16) for k, n in entries.items()}
    print("0x%02x" % attr_type)
os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name), number in sorted(entries.items(), key=lambda e: e[1]):
        if rtype == "id":  # an id made by @+id in a layout is not yet known when aapt reads public.xml
            f.write('    <item type="id" name="%s" />\n' % name)
        f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (rtype, name, number))
    f.write("</resources>\n")
