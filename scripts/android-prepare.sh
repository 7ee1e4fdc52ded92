#!/usr/bin/env bash
# Run by Maven at generate-sources: unzips the aars that copy-dependencies put in target/aars
# (classes.jar into target/classes), makes R and target/resources.ap_ with Debian's aapt from
# src/main/res and each aar's res, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"

res_args=()
packages="org.litepal:com.rd.tengfei:com.rd.rdbluetooth:com.rd.rdhttp:com.rd.rdmap:com.rd.rdutils:com.rd.rdmtk:com.rd.rdnordic"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 does not read the short <id name="x"/> form.
      grep -rl '<id name=' "$dir/res" | xargs -r sed -i -E 's|<id name="([^"]+)"[[:space:]]*/>|<item type="id" name="\1"/>|g' || true
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  # The old support library lends hellocharts classes only: its resources repeat androidx core's.
  case "$name" in support-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# Test-only aars (Robolectric's androidx.test): classes into target/test-classes.
for aar in "$T"/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  unzip -qqo -p "$aar" classes.jar > "$T/aar/test.jar" && unzip -qqo "$T/aar/test.jar" -d "$T/test-classes" -x 'META-INF/*' 2>/dev/null || true
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --auto-add-overlay -I "$FRAMEWORK" -F "$T/resources.ap_" --extra-packages "$packages"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.rd.runlucky.bdnotification
EOF
