#!/usr/bin/env bash
# Called by Maven (generate-sources). Opens the AARs that the dependency plugin copied, puts the
# classes of the main ones into target/classes and of the test-only ones under target/test-aars,
# then runs Debian's aapt over the app's res/ and each AAR's res/: it writes R for the app, for
# com.app.kingdate and for every library whose classes read their own R, R2 (ButterKnife's copy
# of R), the resource APK and Robolectric's test_config.properties. It also jetifies the copied
# arouter-compiler and arouter-api's _ARouter (build/jetify_arouter.py).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt and android-framework-res are needed: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

mkdir -p $T/classes $T/aar-classes $T/aar $T/generated-sources/r $T/generated-test-resources/com/android/tools
RES_ARGS=()
PACKAGES="com.app.kingdate"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
    (cd $T/aar-classes && jar xf "../aar/$name/classes.jar" && rm -rf META-INF)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # the old support library (ARouter's ActivityCompat) repeats androidx core's attributes: its res stays out
  case "$pkg" in android.support.*|android.arch.*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ "$(unzip -p "$dir/classes.jar" 2>/dev/null | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
    PACKAGES="$PACKAGES:$pkg"
  fi
done
python3 build/jetify_arouter.py $T/processor/arouter-compiler.jar $T/aar-classes/com/alibaba/android/arouter/launcher/_ARouter.class
# the AARs' classes (target/aar-classes) go where javac and Robolectric find them
cp -a $T/aar-classes/. $T/classes/
# test-only AARs (androidx.test …): their classes.jar goes on surefire's class path
for aar in $T/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -f "$T/aars/$name.aar" ] && [ ! -d "$T/test-aars/$name" ]; then
    mkdir -p "$T/test-aars/$name" && (cd "$T/test-aars/$name" && jar xf "../$name.aar" classes.jar)
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$PACKAGES" \
  -J $T/generated-sources/r -F $T/resources.ap_

R=$T/generated-sources/r/com/melrador/kingdate
sed 's/public final class R {/public final class R2 {/' $R/R.java > $R/R2.java

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melrador.kingdate
EOF
