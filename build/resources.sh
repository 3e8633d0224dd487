#!/usr/bin/env bash
# Run by Maven before compile: unpacks the AAR libraries into target/classes, links the app's and the
# libraries' resources with aapt2 under the ids of the committed R.java, writes the libraries' R classes
# and Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
R_JAVA=src/main/java/com/jalvoza/occupation/R.java
rm -rf "$T/aar-x" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res" "$T/generated-sources/r" "$T/classes/com/android/tools"

libs=() packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
        libs+=(-R "$T/res/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"

link() {
    aapt2 link --auto-add-overlay --manifest "$MANIFEST" -I "$FRAMEWORK" "${libs[@]}" -R "$T/res/app.zip" "$@"
}

# First link: the names that really exist. Then pin those that R.java names (dots there are underscores).
link -o "$T/res/probe.apk" --emit-ids "$T/res/emitted.txt"
awk '
    FNR == NR && /static final class/ { type = $5 }
    FNR == NR && /static final int/ { sub(/;/, "", $7); id[type "/" $5] = $7; next }
    FNR == NR { next }
    index($1, "com.jalvoza.occupation:") == 1 {
        split(substr($1, 24), part, "/"); key = part[2]; gsub(/\./, "_", key)
        if ((part[1] "/" key) in id) print $1 " = " id[part[1] "/" key]
    }' "$R_JAVA" "$T/res/emitted.txt" > "$T/res/stable-ids.txt"

link -o "$T/occupation.apk" --stable-ids "$T/res/stable-ids.txt" \
    --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$T/generated-sources/r/com/jalvoza/occupation/R.java"

cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/occupation.apk
android_custom_package=com.jalvoza.occupation
EOF
