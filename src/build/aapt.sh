#!/usr/bin/env bash
# Puts the AARs that copy-dependencies left in target/aars on the class path, then runs Debian's
# aapt once over the app's, the stand-ins' and the AARs' resources: R.java for each package and
# target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/../.."
res=(-S src/main/res -S stubs/res)
packages=android.support.wearable
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J target/generated-sources/r -F target/resources.ap_
