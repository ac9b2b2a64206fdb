#!/usr/bin/env python3
"""Finds which files of src/main/java compile, outside Maven and fast.

Compiles stubs/, the R class and src/main/java with kotlinc then javac, drops every
src/main/java file that has an error, and repeats until both compilers pass. Errors in
stubs/ are printed: stubs/ must always compile.
  python3 tools/excludes.py            print the files that fail, with their first errors
  python3 tools/excludes.py --write    also write them into pom.xml's exclude list
  python3 tools/excludes.py --errors F write every error of the failing files to F
Needs one `mvn compile` run beforehand so that the jars are in ~/.m2.
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
WORK = "/tmp/excludes-probe-" + str(os.getpid())
M2 = os.path.expanduser("~/.m2/repository")


def classpath():
    out = os.path.join(WORK, "cp.txt")
    subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(ROOT, "pom.xml"), "dependency:build-classpath",
                    "-Dmdep.outputFile=" + out, "-Dmdep.includeScope=compile"], check=True)
    return open(out).read().strip()


def kotlinc_cmd():
    def jar(pattern):
        found = sorted(glob.glob(os.path.join(M2, pattern)))
        if not found:
            sys.exit("missing " + pattern + ": run mvn compile once")
        return found[-1]
    jars = [jar("org/jetbrains/kotlin/kotlin-compiler/2.1.21/*.jar"),
            jar("org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar"),
            jar("org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/*.jar"),
            jar("org/jetbrains/kotlin/kotlin-reflect/2.1.21/kotlin-reflect-2.1.21.jar"),
            jar("org/jetbrains/intellij/deps/trove4j/*/*.jar"),
            jar("org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar"),
            jar("org/jetbrains/annotations/13.0/*.jar")]
    return ["java", "-Xmx4g", "-cp", ":".join(jars), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler"]


def files(top, ext):
    return sorted(p for p in glob.glob(os.path.join(top, "**/*." + ext), recursive=True))


def main():
    import fcntl
    lock = open("/tmp/excludes-probe.lock", "w")
    fcntl.flock(lock, fcntl.LOCK_EX)  # one run at a time: the compilers take much memory
    write = "--write" in sys.argv
    errors_file = sys.argv[sys.argv.index("--errors") + 1] if "--errors" in sys.argv else None
    os.makedirs(WORK, exist_ok=True)
    cp = classpath()
    rdir = os.path.join(ROOT, "target/generated-sources/r")
    os.makedirs(rdir, exist_ok=True)
    subprocess.run(["aapt", "package", "-f", "-m", "-J", rdir, "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
                    "-S", os.path.join(ROOT, "src/main/res"), "-A", os.path.join(ROOT, "src/main/assets"), "-I", "/usr/share/android-framework-res/framework-res.apk",
                    "-F", os.path.join(WORK, "res.ap_")], check=True)
    stub_set = set(files(os.path.join(ROOT, "stubs"), "java") + files(os.path.join(ROOT, "stubs"), "kt"))
    r_java = files(rdir, "java")
    java = set(files(SRC, "java")) | {f for f in stub_set if f.endswith(".java")}
    kt = set(files(SRC, "kt")) | {f for f in stub_set if f.endswith(".kt")}
    failed = {}
    kout, jout = os.path.join(WORK, "k"), os.path.join(WORK, "j")
    err_re = re.compile(r"^(?:e: file://)?([^:\s]+\.(?:kt|java)):(\d+):(?:\d+[: ])? ?(?:error: )?(.*)$")

    def record(out, pool):
        bad = {}
        last = None
        for line in out.splitlines():
            m = err_re.match(line)
            if m and ("error" in line or line.startswith("e: ")):
                last = bad.setdefault(os.path.abspath(os.path.join(ROOT, m.group(1))), [])
                last.append(m.group(2) + ": " + m.group(3))
            elif last and line.strip().startswith("symbol:"):
                last[-1] += " (" + " ".join(line.split()[1:]) + ")"
        for f in bad:
            if f in pool:
                failed[f] = bad[f]
        return {f for f in bad if f in pool}

    while True:
        while True:
            shutil.rmtree(kout, ignore_errors=True)
            r = subprocess.run(kotlinc_cmd() + ["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                                                "-Xnullability-annotations=@android.annotation:ignore", "-d", kout,
                                                "-cp", cp] + sorted(kt) + sorted(java) + r_java,
                               capture_output=True, text=True, cwd=ROOT)
            bad = record(r.stdout + r.stderr, kt)
            if r.returncode == 0 and not bad:
                break
            if not bad:
                print((r.stdout + r.stderr)[-3000:])
                sys.exit("kotlinc failed without a file to drop")
            kt -= bad
        shutil.rmtree(jout, ignore_errors=True)
        os.makedirs(jout)
        argfile = os.path.join(WORK, "javac.args")
        with open(argfile, "w") as fh:
            fh.write("\n".join(sorted(java) + r_java))
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "--release", "17", "-encoding", "UTF-8",
                            "-d", jout, "-cp", cp + ":" + kout, "@" + argfile], capture_output=True, text=True, cwd=ROOT)
        bad = record(r.stdout + r.stderr, java)
        if r.returncode != 0 and not bad:
            print((r.stdout + r.stderr)[-3000:])
            sys.exit("javac failed without a file to drop")
        java -= bad
        if not bad:
            break
    broken_stubs = sorted(stub_set - java - kt)
    for f in broken_stubs:
        print("STUB FAILS", os.path.relpath(f, ROOT), failed.get(f, [])[:3])
    all_files = set(files(SRC, "java")) | set(files(SRC, "kt"))
    excluded = sorted(os.path.relpath(f, SRC) for f in all_files - java - kt)
    print("compiling: %d of %d; excluded: %d" % (len(java) + len(kt), len(all_files), len(excluded)))
    if errors_file:
        with open(errors_file, "w") as fh:
            for f in sorted(failed):
                for e in failed[f]:
                    fh.write("%s:%s\n" % (os.path.relpath(f, ROOT), e))
    if write:
        if broken_stubs:
            sys.exit("not written: stubs/ must compile whole")
        pom = os.path.join(ROOT, "pom.xml")
        text = open(pom).read()
        begin, end = "<!-- EXCLUDES BEGIN -->\n", "<!-- EXCLUDES END -->"
        body = "".join("                    <exclude>%s</exclude>\n" % f for f in excluded)
        a, b = text.index(begin) + len(begin), text.index(end)
        open(pom, "w").write(text[:a] + body + text[b:])
    shutil.rmtree(WORK, ignore_errors=True)


if __name__ == "__main__":
    main()
