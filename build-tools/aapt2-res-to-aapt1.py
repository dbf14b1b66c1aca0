#!/usr/bin/env python3
"""Copies a library's res/ folder, rewriting what Debian's aapt (version 1) can't read in AARs built for aapt2:
<id> tags, percentages given as dimensions, ids referenced before they are made, <macro> tags (replaced by their values), attributes repeated
inside one declare-styleable or given a format for a framework attribute, and framework attributes newer than the
framework-res.apk that aapt links against (dropped, with the folders for API levels above it)."""
import os, re, shutil, sys

src, dst, newer = sys.argv[1], sys.argv[2], set(sys.argv[3].split(",")) if len(sys.argv) > 3 else set()
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>|<id\s+name="([^"]+)"\s*>\s*</id>')
MACRO = re.compile(r'<macro\b[^>]*>.*?</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)


def dedupe(match):
    seen = set()
    def keep(attr):
        if attr.group(1) in seen:
            return ""
        seen.add(attr.group(1))
        return attr.group(0)
    return match.group(1) + ATTR.sub(keep, match.group(2)) + match.group(3)


def drop_newer(text):
    for name in newer:
        # kept in its styleables as an attribute of the app's own named android_X, so that the styleable keeps its
        # indices and its R field (Styleable_android_X)
        text = text.replace('<attr name="android:%s"/>' % name, '<attr name="android_%s" format="float"/>' % name)
        text = re.sub(r'\s(?:android|app):%s="[^"]*"' % name, "", text)
        text = re.sub(r'<item name="android:%s"[^>]*>.*?</item>' % name, "", text, flags=re.S)
    return text


def xml_files():
    for root, _, files in os.walk(src):
        for name in files:
            if name.endswith(".xml"):
                yield os.path.join(root, name)


macros, referenced, declared = {}, set(), set()
for path in xml_files():
    text = open(path, encoding="utf-8").read()
    macros.update(re.findall(r'<macro\s+name="([^"]+)"\s*>\s*(.*?)\s*</macro>', text, re.S))
    referenced.update(re.findall(r'@id/([A-Za-z0-9_.]+)', text))
    declared.update(re.findall(r'<(?:id|item type="id")\s+name="([^"]+)"', text))


def expand(match):
    value = macros.get(match.group(1), match.group(0))
    return MACRO_REF.sub(expand, value) if value.startswith("@macro/") else value


PERCENT_DIMEN = re.compile(r'<dimen name="([^"]+)">\s*([0-9.]+%)\s*</dimen>')
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
FRAMEWORK_FORMAT = re.compile(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")')
shutil.rmtree(dst, ignore_errors=True)
os.makedirs(os.path.join(dst, "values"), exist_ok=True)
with open(os.path.join(dst, "values", "aapt1_ids.xml"), "w", encoding="utf-8") as ids:
    ids.write("<resources>\n%s</resources>\n" % "".join(
        '  <item type="id" name="%s"/>\n' % name for name in sorted(referenced - declared)))
for root, _, files in os.walk(src):
    if re.search(r'-v(\d+)$', root) and int(re.search(r'-v(\d+)$', root).group(1)) > 29:
        continue  # made for a newer framework than aapt links against
    out = os.path.join(dst, os.path.relpath(root, src))
    os.makedirs(out, exist_ok=True)
    for name in files:
        path = os.path.join(root, name)
        if not name.endswith(".xml"):
            shutil.copy(path, out)
            continue
        text = open(path, encoding="utf-8").read()
        text = ID_TAG.sub(lambda m: '<item type="id" name="%s"/>' % (m.group(1) or m.group(2)), text)
        text = MACRO.sub("", text)
        text = MACRO_REF.sub(expand, text)
        text = FRAMEWORK_FORMAT.sub(r"\1\2", text)
        text = PERCENT_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = STYLEABLE.sub(dedupe, text)
        text = drop_newer(text)
        open(os.path.join(out, name), "w", encoding="utf-8").write(text)
