#!/usr/bin/env bash
# Run by Maven (initialize): unpacks the AARs that Maven copied, builds R and the resource table
# with Debian's aapt, and writes the test config through which Robolectric finds those resources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/deps" "$T/aar"
mkdir -p "$T/deps" "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

for jar in "$T"/aars/*.jar; do unzip -qo "$jar" -d "$T/deps"; done

res=() packages=()
for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=$T/classes; [[ $aar == */test-aars/* ]] && out=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$out"
    [[ $out == */test-classes ]] || unzip -qo "$jar" -d "$T/deps"
  done
  [[ $aar == */test-aars/* ]] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # The AARs were built with aapt2; aapt v1 reads them after these rewrites.
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=fi.sybevex.app
PROPS
