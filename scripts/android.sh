#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with aapt into R and
# target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
t=target
mkdir -p $t/classes $t/aar-res $t/generated-sources/r
pkgs=(com.pelveno.editor cn.norvavio.pdf.share cn.norvavio.pdf.editor cn.norvavio.pdf.document
      cn.norvavio.pdf.user cn.norvavio.pdf.viewer cn.norvavio.pdf.picture com.facebook)
res=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $t/classes
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
