#!/bin/sh
# The resource step: aapt compiles src/main/res over the unpacked libraries' res/, writes R for the
# app and for each library package, the resource apk and the test_config.properties through which
# Robolectric finds them.
set -e
app=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$app")
out=$app/target
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools"
res="-S $top/src/main/res"
pkgs=""
for dir in "$top"/android-libs/target/aar/*/; do
  [ -d "$dir/res" ] || continue
  res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  pkgs="${pkgs:+$pkgs:}$pkg"
done
assets=""
[ -d "$top/src/main/assets" ] && assets="-A $top/src/main/assets"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$top/src/main/AndroidManifest.xml" $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=galbevia.project.app.galbevia
PROPS
