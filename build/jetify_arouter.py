#!/usr/bin/env python3
"""What Android's Jetifier does for ARouter in a Gradle build: ARouter 1.5.2 knows fragments as
android.support.v4.app.Fragment, and this app's fragments are androidx ones. Rewrites that class
name in arouter-compiler's RouteProcessor constants (a jar) and in arouter-api's _ARouter (a class
file), in place. Each argument is a .jar or a .class file."""
import sys
import zipfile

NAMES = [(b"android.support.v4.app.Fragment", b"androidx.fragment.app.Fragment"),
         (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment")]


def utf8_entry(s):
    return bytes([0x01, len(s) >> 8, len(s) & 0xFF]) + s


def jetify(data):
    for old, new in NAMES:
        data = data.replace(utf8_entry(old), utf8_entry(new))
    return data


def main(paths):
    for path in paths:
        if path.endswith(".jar"):
            with zipfile.ZipFile(path) as z:
                items = [(i, z.read(i.filename)) for i in z.infolist()]
            with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
                for info, data in items:
                    z.writestr(info, jetify(data))
        else:
            with open(path, "rb") as f:
                data = f.read()
            with open(path, "wb") as f:
                f.write(jetify(data))


if __name__ == "__main__":
    main(sys.argv[1:])
