#!/usr/bin/env python3
"""Prepares AAR dependencies and Android resources for a plain Maven build (no Gradle, no SDK).

usage: android_prepare.py TARGET_DIR CLASSES_DIR FRAMEWORK MANIFEST SRC_DIR OWN_R_PACKAGES RES_DIR [RES_DIR ...]

TARGET_DIR/aar/*.aar must be there already (maven-dependency-plugin copy-dependencies, includeTypes=aar).
 1. every AAR's classes.jar and libs/*.jar: *.class and META-INF/*.kotlin_module into CLASSES_DIR
    (first AAR wins on a clash; a class whose .java/.kt is in SRC_DIR is skipped, since the app's own
    source replaces it; the files it wrote are listed in TARGET_DIR/aar-classes.lst and removed on
    the next run, so a changed dependency leaves nothing stale behind)
 2. every AAR's res/, R.txt, AndroidManifest.xml into TARGET_DIR/aar-x/<aar file name>/, with the
    aapt2-only syntax that Debian's aapt (v1) rejects rewritten
 3. aapt package: app res dirs first (they win), then every AAR's res, -I FRAMEWORK
    -> TARGET_DIR/resources.ap_, TARGET_DIR/generated-sources/aapt-app/ (R of the app package),
       TARGET_DIR/aapt-R.txt (merged symbols)
 4. one small R.java per AAR package (its own R.txt symbols, ids from the merged table)
    -> TARGET_DIR/generated-sources/aapt-lib/
 5. an R.java with the app's own symbols (those of the first RES_DIR) for each package of
    OWN_R_PACKAGES (comma-separated: the app's packages whose code reads an R of its own package)
    -> TARGET_DIR/generated-sources/aapt-lib/
Does nothing when no input changed since the last run (TARGET_DIR/android-prepare.stamp).
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
from collections import defaultdict

def stamp_of(paths):
    h = hashlib.sha256()
    for p in paths:
        st = os.stat(p)
        h.update(f"{p}\0{st.st_size}\0{st.st_mtime_ns}\n".encode())
    return h.hexdigest()

def files_under(d):
    out = []
    for root, _, names in os.walk(d):
        out += [os.path.join(root, n) for n in names]
    return sorted(out)

# ---- aapt2 syntax that aapt v1 rejects ------------------------------------------------------
ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
ATTR_FMT1 = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"')
ATTR_FMT2 = re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"')
FRACTION_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')

def fix_res(res):
    texts, macros = {}, {}
    for f in files_under(res):
        if not f.endswith(".xml"):
            continue
        t = open(f, encoding="utf-8").read()
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            for m in MACRO.finditer(t):
                macros[m.group(1)] = m.group(2).strip()
            t = MACRO.sub("", t)                                   # <macro> (aapt2 only)
            t = ID.sub(r'<item type="id" name="\1"/>', t)          # <id name=".."/>
            t = ATTR_FMT1.sub(r'<attr name="\1"', t)               # format on android: attrs
            t = ATTR_FMT2.sub(r'<attr name="\1"', t)
            t = FRACTION_DIMEN.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        else:
            t = t.replace('"@id/', '"@+id/')                       # ids used before defined
        texts[f] = t
    for _ in range(5):
        for k, v in macros.items():
            macros[k] = MACRO_REF.sub(lambda m: macros.get(m.group(1), m.group(0)), v)
    for f, t in texts.items():
        if macros and "@macro/" in t:
            t = MACRO_REF.sub(lambda m: macros.get(m.group(1), m.group(0)), t)
        open(f, "w", encoding="utf-8").write(t)

# ---- R.txt ------------------------------------------------------------------------------------
def read_rtxt(path):
    syms = {}
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            p = line.strip().split(" ", 3)
            if len(p) == 4:
                syms[(p[1], p[2])] = (p[0], p[3])
    return syms

def write_lib_r(merged, out, aar_dirs):
    by_pkg = defaultdict(dict)
    for d in aar_dirs:
        man = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(man):
            continue
        m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
        if m:
            for k, v in read_rtxt(os.path.join(d, "R.txt")).items():
                by_pkg[m.group(1)][k] = merged.get(k, v)
    for pkg, syms in sorted(by_pkg.items()):
        types = defaultdict(list)
        for (rtype, name), (jtype, value) in sorted(syms.items()):
            types[rtype].append(f"    public static {jtype} {name} = {value};")
        body = "".join(f"  public static final class {t} {{\n" + "\n".join(f) + "\n  }\n" for t, f in sorted(types.items()))
        d = os.path.join(out, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")
    return len(by_pkg)

ITEM = re.compile(r'<(string|color|dimen|bool|integer|style|string-array|integer-array|array|item|declare-styleable|attr|plurals|fraction)\b([^>]*?)\bname="([^"]+)"')
NEW_ID = re.compile(r'@\+id/([A-Za-z0-9_]+)')

def own_symbols(res):
    """(type, name) of every resource that the app's own res folder declares."""
    out = set()
    for f in files_under(res):
        kind = os.path.basename(os.path.dirname(f)).split("-")[0]
        t = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        out.update(("id", n) for n in NEW_ID.findall(t))
        if kind == "values":
            for tag, attrs, name in ITEM.findall(t):
                m = re.search(r'type="([^"]+)"', attrs)
                tag = m.group(1) if tag == "item" and m else tag
                tag = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(tag, tag)
                out.add((tag, name.replace(".", "_")))
        else:
            out.add((kind, os.path.basename(f).split(".")[0]))
    return out

def write_own_r(merged, out, pkgs, res):
    syms = own_symbols(res)
    types = defaultdict(list)
    for (rtype, name), (jtype, value) in sorted(merged.items()):
        if (rtype, name) in syms and jtype == "int":
            types[rtype].append(f"    public static final int {name} = {value};")
    body = "".join(f"  public static final class {t} {{\n" + "\n".join(f) + "\n  }\n" for t, f in sorted(types.items()))
    for pkg in pkgs:
        d = os.path.join(out, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")

def main():
    target, classes, framework, manifest, src, own_r, *res_dirs = sys.argv[1:]
    own_files = [f for f in files_under(src) if f.endswith((".java", ".kt"))]
    own = {os.path.relpath(f, src).rsplit(".", 1)[0] for f in own_files}
    aars = sorted(os.path.join(target, "aar", f) for f in os.listdir(os.path.join(target, "aar")) if f.endswith(".aar")) \
        if os.path.isdir(os.path.join(target, "aar")) else []
    inputs = aars + [framework, manifest, os.path.abspath(__file__)] + own_files + [f for r in res_dirs for f in files_under(r)]
    stamp_file = os.path.join(target, "android-prepare.stamp")
    stamp = stamp_of(inputs) + " " + own_r
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.isdir(classes):
        print("android_prepare: up to date")
        return
    # 1. classes
    lst = os.path.join(target, "aar-classes.lst")
    if os.path.exists(lst):
        for p in open(lst).read().splitlines():
            try: os.remove(os.path.join(classes, p))
            except FileNotFoundError: pass
    os.makedirs(classes, exist_ok=True)
    written = []
    x = os.path.join(target, "aar-x")
    shutil.rmtree(x, ignore_errors=True)
    for aar in aars:
        d = os.path.join(x, os.path.basename(aar)[:-4])
        os.makedirs(d)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    with z.open(n) as jf, zipfile.ZipFile(jf) as j:
                        for e in j.namelist():
                            if e.endswith(".class") and not e.endswith("module-info.class") or \
                               (e.startswith("META-INF/") and e.endswith(".kotlin_module")):
                                dest = os.path.join(classes, e)
                                if e.endswith(".class") and e[:-6].split("$")[0] in own:
                                    continue
                                if not os.path.exists(dest):
                                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                                    with open(dest, "wb") as o:
                                        o.write(j.read(e))
                                    written.append(e)
                elif n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                    if not n.endswith("/"):
                        z.extract(n, d)
    open(lst, "w").write("\n".join(written))
    # 2. resources of the AARs
    lib_res = [os.path.join(d, "res") for d in sorted(os.path.join(x, n) for n in os.listdir(x)) if os.path.isdir(os.path.join(d, "res"))] if aars else []
    for r in lib_res:
        fix_res(r)
    # 3. aapt
    ga = os.path.join(target, "generated-sources", "aapt-app")
    gl = os.path.join(target, "generated-sources", "aapt-lib")
    for g in (ga, gl):
        shutil.rmtree(g, ignore_errors=True); os.makedirs(g)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest]
    for r in list(res_dirs) + lib_res:
        cmd += ["-S", r]
    cmd += ["-I", framework, "-F", os.path.join(target, "resources.ap_"), "-J", ga, "--output-text-symbols", target]
    subprocess.run(cmd, check=True)
    os.replace(os.path.join(target, "R.txt"), os.path.join(target, "aapt-R.txt"))
    # 4. R of each AAR package
    n = write_lib_r(read_rtxt(os.path.join(target, "aapt-R.txt")), gl, [os.path.join(x, d) for d in sorted(os.listdir(x))] if aars else [])
    write_own_r(read_rtxt(os.path.join(target, "aapt-R.txt")), gl, [p for p in own_r.split(",") if p], res_dirs[0])
    open(stamp_file, "w").write(stamp)
    print(f"android_prepare: {len(aars)} AARs, {len(written)} class files, {len(lib_res)} res dirs, R for {n} AAR packages")

if __name__ == "__main__":
    main()
