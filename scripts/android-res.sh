#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class path and links the resources with Debian's aapt
# (R for the app and the libraries, target/resources.ap_ for Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for f in $t/aars-test/*.aar; do
    n=$(basename "$f" .aar); d=$t/aar/$n
    unzip -qo "$f" -d "$d"
    dest=$t/classes
    [ -e "$t/aars/$n.aar" ] || dest=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'
    if [ -e "$t/aars/$n.aar" ] && [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        if [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    fi
done
# The font asset is a copy of the machine's Roboto Light (Debian fonts-roboto-unhinted).
cp /usr/share/fonts/truetype/roboto/unhinted/RobotoTTF/Roboto-Light.ttf $t/assets/roboto_light.ttf
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A $t/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.obvolio.liveit
EOF
