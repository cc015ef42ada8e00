#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs into
# target/aar-classes (Kotlin's class path) and target/classes (javac's and the tests'), then compiles the app's and the libraries' resources with Debian's aapt into
# the R classes of every package the code takes R from and the resources.ap_ that Robolectric reads.
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-classes" "$target/generated-sources/r"

for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] && continue
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  # aapt (v1) knows ids declared as <item type="id">, not the <id> tag of newer AARs.
  [ -d "$dir/res/values" ] && sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$dir"/res/values/*.xml
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d "$target/aar-classes" 2>/dev/null || true
  done
done
cp -ru "$target/aar-classes/." "$target/classes/"

res=(-S "$root/src/main/res")
packages=com.selredex.power.nnine:ppt.app
for dir in "$target"/aar/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -e "$dir/AndroidManifest.xml" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
