#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res/ to aapt), makes R and the
# resource apk with Debian's aapt, builds the empty native stand-ins and writes
# Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools
resdirs=()
pkgs="com.rentaria:com.velnezo:com.netease.nim.uikit"
for a in $T/aar/*.aar $T/aar/*.jar; do
  n=$(basename "$a"); d=$T/aar-x/${n%.*}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    case "$a" in
      *.jar) (cd $T/classes && unzip -qo "$a" -x 'META-INF/*' 2>/dev/null || true) ;;
      *) unzip -qo "$a" -d "$d"
         for j in "$d"/classes.jar "$d"/libs/*.jar; do
           [ -f "$j" ] && (cd $T/classes && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true)
         done ;;
    esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
# old binaries built against the support library: point them at androidx
if [ ! -f $T/aar-x/.jetified ]; then
  asm=$(tr ':' '\n' < $T/cp.txt | grep -E '/asm(-commons)?-[0-9.]+\.jar$' | paste -sd:)
  java -cp "$asm" build/Jetify.java $T/classes com/bumptech/glide com/roomorama/caldroid com/yalantis/ucrop \
    com/rengwuxian/materialedittext com/j256/ormlite/android
  touch $T/aar-x/.jetified
fi
# the libraries' own R classes are made here; the ones inside their jars are replaced
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$pkgs" \
  -F $T/resources.apk
# empty stand-ins for the native libraries that the Application loads
for lib in QuCore-ThirdParty QuCore; do
  [ -f $T/native/lib$lib.so ] || gcc -shared -fPIC -o $T/native/lib$lib.so -x c /dev/null
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.solrolin.doctor
P
