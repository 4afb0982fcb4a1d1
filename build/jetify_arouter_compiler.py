#!/usr/bin/env python3
"""What Android's Jetifier does for arouter-compiler in a Gradle build: its RouteProcessor knows
fragments as android.support.v4.app.Fragment; this app's fragments are androidx ones. Rewrites that
class-name constant in the copied jar (target/processor/arouter-compiler.jar) in place."""
import sys
import zipfile

OLD, NEW = b"android.support.v4.app.Fragment", b"androidx.fragment.app.Fragment"


def utf8_entry(s):
    return bytes([0x01, len(s) >> 8, len(s) & 0xFF]) + s


def main(jar):
    with zipfile.ZipFile(jar) as z:
        items = [(i, z.read(i.filename)) for i in z.infolist()]
    done = False
    with zipfile.ZipFile(jar, "w", zipfile.ZIP_DEFLATED) as z:
        for info, data in items:
            if utf8_entry(OLD) in data:
                data, done = data.replace(utf8_entry(OLD), utf8_entry(NEW)), True
            z.writestr(info, data)
    if not done:  # already rewritten by an earlier build?
        with zipfile.ZipFile(jar) as z:
            if not any(utf8_entry(NEW) in z.read(n) for n in z.namelist() if n.endswith(".class")):
                sys.exit("arouter-compiler: fragment constant not found")


if __name__ == "__main__":
    main(sys.argv[1])
