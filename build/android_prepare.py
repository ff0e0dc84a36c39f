#!/usr/bin/env python3
"""Build step (generate-sources): what the Android Gradle plugin would do for this Maven build.

1. Lays out target/app-src: links to every source under src/main/java and stubs/ but those that the
   pom's out-list (build.out) names, so that kotlinc and javac compile one set.
2. Puts each AAR's classes.jar and libs/*.jar on the class path (unzipped into target/classes;
   the test-only AARs into target/test-aar-classes).
3. Copies each AAR's res/ into target/aar-res with the mends Debian's aapt needs (build.md), runs
   aapt on the app's resources and the libraries' (in the pom's order), and puts the R classes of the
   app and of every library package into target/app-src.
4. Writes Robolectric's test_config.properties.
Usage: android_prepare.py <project dir> <target dir> <out-list>
"""
import fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
base, target = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
out_list = [l.strip() for l in (sys.argv[3] if len(sys.argv) > 3 else "").splitlines() if l.strip()]


def ensure_aapt():
    if shutil.which("aapt") and os.path.exists(FRAMEWORK):
        return
    subprocess.run(["apt-get", "update", "-qq"], check=True)
    subprocess.run(["apt-get", "install", "-y", "-qq", "aapt", "android-framework-res"], check=True)


def excluded(rel):
    return any(fnmatch.fnmatch(rel, pat) or rel.startswith(pat.rstrip("*").rstrip("/") + "/")
               for pat in out_list)


def lay_out_sources():
    src = os.path.join(target, "app-src")
    shutil.rmtree(src, ignore_errors=True)
    for root in (os.path.join(base, "src/main/java"), os.path.join(base, "stubs/java")):
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, root)
                if root.endswith("src/main/java") and excluded(rel):
                    continue
                dest = os.path.join(src, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(full, dest)
    return src


def aar_order():
    """The AARs in the pom's declaration order (aapt takes the first of two same-named files)."""
    pom = ET.parse(os.path.join(base, "pom.xml")).getroot()
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    names = []
    for d in pom.findall("m:dependencies/m:dependency", ns):
        if d.findtext("m:type", "", ns) == "aar":
            names.append("%s.%s-%s.aar" % (d.findtext("m:groupId", "", ns), d.findtext("m:artifactId", "", ns),
                                            d.findtext("m:version", "", ns)))
    return names


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                tmp = os.path.join(target, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(n))
                with zipfile.ZipFile(tmp) as j:
                    for m in j.namelist():
                        if m.endswith((".class", ".kotlin_module")) or (not m.endswith("/") and not m.startswith("META-INF/")):
                            j.extract(m, dest)
                os.remove(tmp)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out))


ANDROID_ATTR = re.compile(r'\s+android:(\w+)="[^"]*"')


ATTR_TAG = re.compile(r'<attr\b([^>]*?)(?:/>|>(.*?)</attr>)', re.S)


def attr_name(tag_attrs):
    m = re.search(r'name="([\w:]+)"', tag_attrs)
    return m.group(1) if m else ""


def mend_values(text, known, seen_top):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r"<macro\s+name=\"[^\"]*\">[^<]*</macro>", "", text)
    text = re.sub(r"<dimen name=\"(\w+)\">([0-9.]+%)</dimen>", r'<item type="dimen" name="\1">\2</item>', text)
    # framework attrs unknown to API 29: out of styles
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)

    def styleable(m):
        seen = set()
        def once(a):
            n = attr_name(a.group(1))
            if n in seen:
                return ""
            seen.add(n)
            if n.startswith("android:"):
                # a framework attr is only named in a styleable, never defined again
                return '<attr name="%s"/>' % n if n[8:] in known else ""
            if "format=" in a.group(1) or (a.group(2) or "").strip():
                # an attr defined here: only its first definition (in any library) stays one
                if n in seen_top:
                    return '<attr name="%s"/>' % n
                seen_top.add(n)
            return a.group(0)
        return m.group(1) + ATTR_TAG.sub(once, m.group(2)) + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)

    def top_attr(a):
        n = attr_name(a.group(1))
        if n.startswith("android:") or n in seen_top:
            return ""
        seen_top.add(n)
        return a.group(0)
    parts = re.split(r'(<declare-styleable.*?</declare-styleable>)', text, flags=re.S)
    for i in range(0, len(parts), 2):
        parts[i] = ATTR_TAG.sub(top_attr, parts[i])
    return "".join(parts)


def mend_xml(text, known):
    text = ANDROID_ATTR.sub(lambda m: m.group(0) if m.group(1) in known else "", text)
    return re.sub(r'"@id/', '"@+id/', text)


def copy_res(aar, dest, known, seen_top):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in z.namelist() else ""
        package = re.search(r'package="([\w.]+)"', manifest)
        entries = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        macros = {}
        for n in entries:
            if n.split("/")[1].startswith("values") and n.endswith(".xml"):
                macros.update(re.findall(r'<macro\s+name="([^"]*)">([^<]*)</macro>', z.read(n).decode("utf-8")))
        if not entries or not package:
            return None
        for n in entries:
            folder = n.split("/")[1]
            v = re.search(r"-v(\d+)", folder)
            if v and int(v.group(1)) >= 30:
                continue
            data = z.read(n)
            path = os.path.join(dest, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                for _ in range(3):
                    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                text = mend_values(text, known, seen_top) if folder.startswith("values") else mend_xml(text, known)
                data = text.encode("utf-8")
            with open(path, "wb") as f:
                f.write(data)
        return package.group(1)


def res_digest(libs):
    h = hashlib.sha1()
    for root in [os.path.join(base, "src/main/res"), os.path.join(base, "src/main/assets")] + [r for r, _ in libs]:
        for d, _, fs in sorted(os.walk(root)):
            for f in sorted(fs):
                st = os.stat(os.path.join(d, f))
                h.update(("%s %d %d" % (os.path.join(d, f), st.st_size, st.st_mtime_ns)).encode())
    with open(os.path.join(base, "src/main/AndroidManifest.xml"), "rb") as f:
        h.update(f.read())
    return h.hexdigest()


def run_aapt(libs):
    gen = os.path.join(target, "r-src")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.apk")
    cmd = ["aapt", "package", "-f", "-m", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(base, "src/main/res")]
    for res, _ in libs:
        cmd += ["-S", res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--auto-add-overlay", "--extra-packages", ":".join(sorted({p for _, p in libs})) + ":com.sytenex.ztnr_lib",
            "-J", gen, "-F", apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")
    restore_lstar(gen)
    sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]
    listing = os.path.join(target, "r-sources.txt")
    with open(listing, "w") as f:
        f.write("\n".join(sources))
    r = subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "-implicit:none", "-d", os.path.join(target, "classes"),
                        "@" + listing], capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit("javac of the R classes failed")
    return apk


def restore_lstar(gen):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar: put that entry back with the
    framework's id (API 31), in sorted place, renumbering the indices."""
    for dirpath, _, files in os.walk(gen):
        for f in files:
            if f != "R.java":
                continue
            path = os.path.join(dirpath, f)
            text = open(path).read()
            m = re.search(r"public static final int\[\] ColorStateListItem = \{([^}]*)\};", text)
            if not m or "ColorStateListItem_android_lStar" in text:
                continue
            ids = [int(x.strip(), 16) for x in m.group(1).split(",") if x.strip()]
            names = dict(re.findall(r"public static final int ColorStateListItem_(\w+)\s*=\s*(\d+);", text))
            ordered = sorted(names, key=lambda n: int(names[n]))
            pairs = sorted(list(zip(ids, ordered)) + [(0x01010647, "android_lStar")])
            text = text.replace(m.group(0), "public static final int[] ColorStateListItem = {\n      %s\n    };"
                                % ", ".join("0x%08x" % i for i, _ in pairs))
            for idx, (_, n) in enumerate(pairs):
                decl = "public static final int ColorStateListItem_%s" % n
                if n == "android_lStar":
                    text = text.replace("public static final int[] ColorStateListItem =",
                                        "%s=%d;\n    public static final int[] ColorStateListItem =" % (decl, idx), 1)
                else:
                    text = re.sub(re.escape(decl) + r"\s*=\s*\d+;", "%s=%d;" % (decl, idx), text)
            open(path, "w").write(text)


def main():
    ensure_aapt()
    src = lay_out_sources()
    aars = os.path.join(target, "aars")
    stamp = os.path.join(target, "aar-res", ".done")
    libs = []
    known = framework_attrs()
    seen_top = set()
    # the app's own top-level attrs come first
    for f in glob.glob(os.path.join(base, "src/main/res/values*/*.xml")):
        seen_top.update(re.findall(r'<attr name="(\w+)"[^>]*format', open(f).read()))
    for name in aar_order():
        aar = os.path.join(aars, name)
        if not os.path.exists(aar):
            continue
        res = os.path.join(target, "aar-res", name[:-4])
        if not os.path.exists(stamp):
            shutil.rmtree(res, ignore_errors=True)
            unzip_classes(aar, os.path.join(target, "classes"))
            package = copy_res(aar, res, known, seen_top)
            if package:
                with open(res + ".package", "w") as f:
                    f.write(package)
        if os.path.exists(res + ".package"):
            libs.append((os.path.join(res, "res"), open(res + ".package").read()))
    for aar in glob.glob(os.path.join(target, "test-aars", "*.aar")):
        if not os.path.exists(stamp):
            unzip_classes(aar, os.path.join(target, "test-aar-classes"))
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, "w").close()
    digest, digest_file = res_digest(libs), os.path.join(target, "res.digest")
    apk = os.path.join(target, "resources.apk")
    if not (os.path.exists(digest_file) and open(digest_file).read() == digest and os.path.exists(apk)
            and os.path.exists(os.path.join(target, "classes/com/sytenex/mas24/R.class"))):
        run_aapt(libs)
        with open(digest_file, "w") as f:
            f.write(digest)
    cfg = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sytenex.mas24\n"
                % (os.path.join(base, "src/main/AndroidManifest.xml"), apk))


main()
