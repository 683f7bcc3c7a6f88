#!/bin/sh
# Unpacks the AARs Maven copied to target/aars (main) and target/test-aars (test),
# puts their classes on the class path (target/classes, target/test-classes),
# runs Debian's aapt (Android 10) over app res + every main AAR's res, and writes
# Robolectric's com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt.sh: run apt-get install -y aapt android-framework-res" >&2; exit 1
fi
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"
S=""; P=""
for f in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -f "$f" ] || [ -d "$d" ]; then continue; fi   # test-aars repeats the main ones
  case "$f" in "$T"/aars/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  rm -rf "$out/META-INF"
  if [ "$out" != "$T/classes" ]; then continue; fi       # test AARs: classes only
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S="$S -S $d/res"
    # aapt1 predates the <id name=".."/> shorthand of aapt2
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # --extra-packages: each library package once; never an empty one or androidx.cardview
  case ":$P:androidx.cardview::" in *":$pkg:"*) ;; *) P="$P${P:+:}$pkg" ;; esac
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S -I "$FW" \
  -J "$T/generated-sources/aapt" --extra-packages "$P" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.calvabex.myapplication
EOP
