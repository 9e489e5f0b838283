#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs listed in target/aars.txt, puts their
# classes into target/classes, and has aapt write R.java for the app and every library package,
# and the resource apk that Robolectric loads. Argument: the framework-res.apk to compile against.
set -eu
cd "$(dirname "$0")"
out=target
rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
IFS=: read -ra aars < "$out/aars.txt" || true
for aar in "${aars[@]}"; do
  dir="$out/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt1 does not take <id name="x"/> in values files.
    grep -rlZ '<id name=' "$dir/res" | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$1" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF
