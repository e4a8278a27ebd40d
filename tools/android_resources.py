#!/usr/bin/env python3
"""Does the Android build steps that Maven has no plugin for, with Debian's aapt2.

Called by pom.xml in generate-sources:  android_resources.py BASEDIR TARGET ANDROID_ALL_JAR
- unpacks each AAR in TARGET/aars (classes.jar and libs/*.jar) into TARGET/classes;
- compiles the AARs' res/ (Material's <macro>s inlined: aapt2 2.19 doesn't know them) and src/main/res;
- declares the framework resources newer than framework-res.apk (API 29) in a small package 0x01,
  with their ids read from android.R in the android-all jar;
- links everything into TARGET/resources.ap_ with the app's manifest, writes R for the app and,
  from each AAR's R.txt, R for each library package, with the final ids;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE, TARGET, ANDROID_ALL = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.oblavel.lockscreen"
WORK = os.path.join(TARGET, "android")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")


def run(*cmd, check=True):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if check and p.returncode:
        sys.exit("%s failed:\n%s%s" % (cmd[0], p.stdout, p.stderr))
    return p


def newer(out, *ins):
    """True when out is missing or older than any file under ins."""
    if not os.path.exists(out):
        return True
    t = os.path.getmtime(out)
    for i in ins:
        for root, _, files in (os.walk(i) if os.path.isdir(i) else [("", [], [i])]):
            for f in files:
                if os.path.getmtime(os.path.join(root, f)) > t:
                    return True
    return False


def unpack_aars():
    """Returns [(name, dir)] of the unpacked AARs, classes.jar's classes put into TARGET/classes."""
    aars = []
    os.makedirs(CLASSES, exist_ok=True)
    for f in sorted(os.listdir(os.path.join(TARGET, "aars"))):
        name = f[:-4]
        d = os.path.join(WORK, "aar", name)
        stamp = os.path.join(d, ".unpacked")
        if newer(stamp, os.path.join(TARGET, "aars", f)) or not os.path.exists(os.path.join(CLASSES, ".aars")):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(TARGET, "aars", f)) as z:
                z.extractall(d)
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/")])
            open(stamp, "w").close()
        aars.append((name, d))
    open(os.path.join(CLASSES, ".aars"), "w").close()
    return aars


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def inline_macros(aars):
    """Material's @macro/x references become the ?attr/y each macro stands for."""
    macros = {}
    for _, d in aars:
        v = os.path.join(d, "res", "values", "values.xml")
        if os.path.exists(v):
            macros.update(MACRO.findall(open(v, encoding="utf-8").read()))
    if not macros:
        return
    ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
    for _, d in aars:
        for root, _, files in os.walk(os.path.join(d, "res")):
            for f in files:
                p = os.path.join(root, f)
                if not f.endswith(".xml"):
                    continue
                text = open(p, encoding="utf-8").read()
                if "macro" not in text:
                    continue
                text = MACRO.sub("", text)
                text = ref.sub(lambda m: macros[m.group(1)].strip(), text)
                open(p, "w", encoding="utf-8").write(text)


def compile_res(res, out):
    if os.path.isdir(res) and newer(out, res):
        run("aapt2", "compile", "--dir", res, "-o", out)
    return out if os.path.isdir(res) else None


def framework_ids(kinds):
    """{(type, name): id} of android.R's nested classes in the android-all jar."""
    ids = {}
    for kind in kinds:
        out = run("javap", "-classpath", ANDROID_ALL, "-constants", "android.R$" + kind).stdout
        for name, value in re.findall(r"static final int (\w+) = (-?\d+);", out):
            ids[(kind, name)] = int(value) & 0xFFFFFFFF
    return ids


def extras_package(missing):
    """A package 0x01 declaring the framework resources that framework-res.apk (API 29) lacks."""
    d = os.path.join(WORK, "extras")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res", "values"))
    ids = framework_ids(sorted({t for t, _ in missing}))
    values, public = [], []
    for kind, name in sorted(missing):
        if (kind, name) not in ids:
            sys.exit("no framework id for android:%s/%s" % (kind, name))
        if kind == "attr":
            values.append('<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>' % name)
        elif kind == "color":
            values.append('<color name="%s">#ff000000</color>' % name)
        elif kind == "dimen":
            values.append('<dimen name="%s">0dp</dimen>' % name)
        else:
            values.append('<item type="%s" name="%s"/>' % (kind, name))
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[(kind, name)]))
    with open(os.path.join(d, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(values), "\n".join(public)))
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run("aapt2", "compile", "--dir", os.path.join(d, "res"), "-o", os.path.join(d, "res.zip"))
    run("aapt2", "link", "-x", "-o", os.path.join(d, "extras.apk"), "--manifest",
        os.path.join(d, "AndroidManifest.xml"), "-I", FRAMEWORK, os.path.join(d, "res.zip"))
    return os.path.join(d, "extras.apk")


MISSING = [re.compile(r"resource android:(\w+)/(\w+) .*not found"),
           re.compile(r"attribute android:(\w+) not found")]


def link(flats, manifest, assets):
    missing, extras = set(), []
    while True:
        cmd = ["aapt2", "link", "-o", os.path.join(TARGET, "resources.ap_"), "--manifest", manifest,
               "-I", FRAMEWORK, "--auto-add-overlay", "--no-version-vectors",
               "--java", GEN, "--output-text-symbols", os.path.join(WORK, "R.txt")]
        for e in extras:
            cmd += ["-I", e]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        # later overlays win: the app's own resources (last) over the libraries'
        cmd.append(flats[0])
        for flat in flats[1:]:
            cmd += ["-R", flat]
        p = run(*cmd, check=False)
        if p.returncode == 0:
            return
        found = set()
        for line in p.stderr.splitlines():
            for pattern in MISSING:
                m = pattern.search(line)
                if m:
                    found.add(m.groups() if len(m.groups()) == 2 else ("attr", m.group(1)))
        if not found - missing:
            sys.exit("aapt2 link failed:\n" + p.stderr)
        missing |= found
        extras = [extras_package(missing)]


def parse_r_txt(path):
    """{(kind, type, name): value} of an R.txt."""
    entries = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            entries[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return entries


def library_r_classes(aars):
    final = parse_r_txt(os.path.join(WORK, "R.txt"))
    by_package = {}
    for _, d in aars:
        r_txt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(r_txt) and os.path.exists(manifest)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if pkg == PACKAGE:
            continue
        by_package.setdefault(pkg, set()).update(k for k in parse_r_txt(r_txt) if k in final)
    for pkg, keys in by_package.items():
        types = {}
        for kind, rtype, name in sorted(keys):
            value = final[(kind, rtype, name)]
            if kind == "int[]":
                types.setdefault(rtype, []).append("public static final int[] %s = %s;" % (name, value))
            else:
                types.setdefault(rtype, []).append("public static final int %s = %s;" % (name, value))
        d = os.path.join(GEN, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for rtype, fields in sorted(types.items()):
                f.write("  public static final class %s {\n    %s\n  }\n" % (rtype, "\n    ".join(fields)))
            f.write("}\n")


def main():
    os.makedirs(WORK, exist_ok=True)
    aars = unpack_aars()
    res_aars = [(n, d) for n, d in aars if os.path.isdir(os.path.join(d, "res"))]
    if any(newer(os.path.join(WORK, "flat", n + ".zip"), os.path.join(d, "res")) for n, d in res_aars):
        inline_macros(res_aars)
    os.makedirs(os.path.join(WORK, "flat"), exist_ok=True)
    flats = [compile_res(os.path.join(d, "res"), os.path.join(WORK, "flat", n + ".zip")) for n, d in res_aars]
    flats.append(compile_res(os.path.join(BASE, "src", "main", "res"), os.path.join(WORK, "flat", "app.zip")))
    flats = [f for f in flats if f]
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    shutil.rmtree(GEN, ignore_errors=True)
    link(flats, manifest, os.path.join(BASE, "src", "main", "assets"))
    library_r_classes(aars)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, os.path.join(TARGET, "resources.ap_"), PACKAGE))


main()
