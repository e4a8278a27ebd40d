#!/usr/bin/env python3
"""Recomputes the staged build's exclude list in pom.xml.

Run from the project root after `mvn -q generate-sources` (which fetches the libraries into target/aars):

    python3 tools/staged_build.py

Compiles the Kotlin files that pom.xml lists, then, with javac, every Java file of src/main/java and stubs/java,
dropping the ones that fail until the rest compiles (a fixed point). The first-commit files left out become the
`<exclude>` list of maven-compiler-plugin (with R$drawable.java and the first-commit .kt files not in the build);
the other files left out are printed: they must compile before they are committed.
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.getcwd()
WORK = os.path.join(ROOT, "target", "staged")
M2 = os.path.expanduser("~/.m2/repository")
FIRST = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]


def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def classpath(pom):
    os.makedirs(WORK, exist_ok=True)
    if not os.path.exists(os.path.join(WORK, "aars")):
        os.symlink(os.path.join(ROOT, "target", "aars"), os.path.join(WORK, "aars"))
    android_all = glob.glob(M2 + "/org/robolectric/android-all/15-robolectric-14663667-2/*.jar")[0]
    p = run(["python3", "tools/android_resources.py", ROOT, WORK, android_all])
    if p.returncode:
        sys.exit(p.stdout + p.stderr)
    out = os.path.join(WORK, "cp.txt")
    run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + out])
    return open(out).read().strip() + ":" + os.path.join(WORK, "classes")


def compile_kotlin(pom, cp):
    kts = re.findall(r"<sourceDir>\$\{project.basedir\}/([^<]+\.kt)</sourceDir>", pom)
    if not kts:
        return cp, kts
    version = re.search(r"<kotlin.version>([^<]+)</kotlin.version>", pom).group(1)
    jars = [glob.glob(M2 + "/org/jetbrains/kotlin/%s/%s/*.jar" % (a, version))[0] for a in
            ("kotlin-compiler-embeddable", "kotlin-stdlib", "kotlin-script-runtime", "kotlin-daemon-embeddable")]
    jars += glob.glob(M2 + "/org/jetbrains/intellij/deps/trove4j/*/*.jar")[:1]
    jars += glob.glob(M2 + "/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar")[:1]
    jars += glob.glob(M2 + "/org/jetbrains/annotations/13.0/*.jar")
    out = os.path.join(WORK, "kotlin-classes")
    shutil.rmtree(out, ignore_errors=True)
    roots = ",".join([ROOT + "/src/main/java", ROOT + "/stubs/java", WORK + "/generated-sources/r"])
    p = run(["java", "-cp", ":".join(jars), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect",
             "-jvm-target", "17", "-d", out, "-cp", cp, "-Xnullability-annotations=@android.annotation:warn",
             "-Xjava-source-roots=" + roots] + kts)
    if p.returncode:
        sys.exit("Kotlin files of the build don't compile:\n" + p.stderr[-4000:])
    return cp + ":" + out, kts


def fixed_point(cp):
    sources = [os.path.relpath(f, ROOT) for d in ("src/main/java", "stubs/java", WORK + "/generated-sources/r")
               for f in glob.glob(os.path.join(ROOT, d, "**", "*.java"), recursive=True)
               if not f.endswith("R$drawable.java")]
    bad = set()
    while True:
        files = [s for s in sources if s not in bad]
        out = os.path.join(WORK, "javac")
        shutil.rmtree(out, ignore_errors=True)
        with open(os.path.join(WORK, "files.txt"), "w") as f:
            f.write("\n".join(files))
        p = run(["javac", "-J-Xmx6g", "-nowarn", "-proc:none", "-implicit:none", "-sourcepath", "", "-encoding", "UTF-8",
                 "-XDshould-stop.ifError=FLOW", "-Xmaxerrs", "100000", "-d", out, "-cp", cp,
                 "@" + os.path.join(WORK, "files.txt")])
        errors = set(re.findall(r"^(\S+\.java):\d+: error", p.stderr, re.M))
        if not errors:
            if p.returncode:
                sys.exit(p.stderr[-4000:])
            return bad
        bad |= {os.path.relpath(os.path.join(ROOT, e), ROOT) for e in errors}


def main():
    pom = open("pom.xml").read()
    cp, kts = compile_kotlin(pom, classpath(pom))
    bad = fixed_point(cp)
    first = set(run(["git", "ls-tree", "-r", "--name-only", FIRST]).stdout.split())
    if any(b.startswith("target/") for b in bad):
        sys.exit("generated sources don't compile: %s" % [b for b in bad if b.startswith("target/")])
    excluded = sorted(b[len("src/main/java/"):] for b in bad if b in first)
    excluded += sorted(os.path.relpath(k, "src/main/java") for k in glob.glob("src/main/java/**/*.kt", recursive=True)
                       if k in first and k not in kts)
    lines = ["            <exclude>com/oblavel/lockscreen/R$drawable.java</exclude>"]
    lines += ["            <exclude>%s</exclude>" % e for e in excluded]
    pom = re.sub(r"(            -->\n)(            <exclude>[^\n]*\n)+",
                 lambda m: m.group(1) + "\n".join(lines) + "\n", pom, count=1)
    open("pom.xml", "w").write(pom)
    print("first-commit files left out: %d" % len(excluded))
    for b in sorted(b for b in bad if b not in first):
        print("does not compile (not first-commit): " + b)


main()
