#!/usr/bin/env python3
"""Copies the app's sources into the folder that the compilers read, less the files that README.md
lists as left out of the build, so that the README's list and the build cannot differ.

usage: select_sources.py README SRC_DIR OUT_DIR

The list is the part of README between the lines `<!-- left-out:begin -->` and
`<!-- left-out:end -->`: one entry a line, `- \`src/main/java/PATH\`: reason`; a PATH that ends
with `/` leaves out the whole folder.
"""
import os, re, shutil, sys

def left_out(readme):
    text = open(readme, encoding="utf-8").read()
    m = re.search(r"<!-- left-out:begin -->(.*?)<!-- left-out:end -->", text, re.S)
    return [e for e in re.findall(r"^- `src/main/java/([^`]+)`", m.group(1) if m else "", re.M)]

def main():
    readme, src, out = sys.argv[1:]
    entries = left_out(readme)
    files, wanted = set(), set()
    for root, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), src).replace(os.sep, "/")
            files.add(rel)
            if not any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in entries):
                wanted.add(rel)
    unknown = [e for e in entries if e not in files and not any(f.startswith(e) for f in files if e.endswith("/"))]
    if unknown:
        sys.exit("README lists files that are not in the tree: " + ", ".join(unknown))
    for root, _, names in os.walk(out):
        for n in names:
            p = os.path.join(root, n)
            if os.path.relpath(p, out).replace(os.sep, "/") not in wanted:
                os.remove(p)
    for rel in sorted(wanted):
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(d) or open(s, "rb").read() != open(d, "rb").read():
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)
    print(f"select_sources: {len(wanted)} of {len(files)} files in the build, {len(files) - len(wanted)} left out")

if __name__ == "__main__":
    main()
