#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml from the hand-kept R classes, so that aapt keeps their ids."""
import re, sys
rows = {}
for path in sys.argv[1:]:
    typ = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m and m.group(1) != "R":
            typ = m.group(1)
        m = re.search(r"static int (\w+) = (\d+);", line)
        if m:
            rows[(typ, m.group(1))] = int(m.group(2))
print('<?xml version="1.0" encoding="utf-8"?>\n<!-- The ids of the hand-kept R classes (com.syvora.game, org.godotengine.androidplugin.firebase). -->\n<resources>')
for (t, n), v in sorted(rows.items(), key=lambda r: r[1]):
    print(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>')
print("</resources>")
