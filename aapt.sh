#!/usr/bin/env bash
# Run by Maven (pom.xml) in generate-sources with the build folder as its argument. Unpacks the
# classes of each AAR that maven-dependency-plugin copied (the app's into target/classes, the
# tests' into target/test-classes), then makes R with Debian's aapt from src/main/res and the
# AARs' res, and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=
for aar in "$target"/aars/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  case $aar in
    */test/*) classes=$target/test-classes ;;
    *) classes=$target/classes
       if [ -d "$dir/res" ]; then
         # aapt v1 knows no <id name="..."/> in values.
         find "$dir/res" -path '*/values*' -name '*.xml' \
           -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
         res+=(-S "$dir/res")
       fi
       packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1) ;;
  esac
  mkdir -p "$classes"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$target/generated-sources/r" --extra-packages "${packages#:}" -F "$target/resources.apk"
echo "android_resource_apk=$target/resources.apk" > "$target/test-classes/com/android/tools/test_config.properties"
