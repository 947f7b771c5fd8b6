#!/usr/bin/env bash
# Turns the AARs that Maven copied to target/aar into classes and resources, then runs Debian's aapt (v1)
# over the app's res/ and theirs: R.java for the app and each library package, and target/resources.ap_,
# which Robolectric reads through test_config.properties.
set -euo pipefail
framework_res=$1
app=com.weldedex.shareevents
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

res_args=()
packages=()
for aar in $t/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects three things that aapt2 accepts
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$app" ] && packages+=("$pkg")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework_res" -J $t/generated-sources/r -F $t/resources.ap_

# AARs that only the tests use (Robolectric's) go to the test classes.
for aar in $t/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f $t/aar/$name.aar ] || [ -d $t/aar-unpacked/$name ] && continue
    mkdir -p $t/aar-unpacked/$name
    unzip -q -o "$aar" classes.jar -d $t/aar-unpacked/$name
    unzip -q -o $t/aar-unpacked/$name/classes.jar -d $t/test-classes -x 'META-INF/*'
done

# Library code reads its own R class: give each library package one whose types extend the app's.
r=$t/generated-sources/r/${app//.//}/R.java
sed -i -e 's/public static final class/public static class/' -e 's/^public final class R/public class R/' $r
types=$(grep -o 'public static class [a-z_]*' $r | awk '{print $4}')
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    mkdir -p $t/generated-sources/r/${pkg//.//}
    {
        echo "package $pkg;"
        echo "public final class R {"
        for type in $types; do echo "    public static final class $type extends $app.R.$type {}"; done
        echo "}"
    } > $t/generated-sources/r/${pkg//.//}/R.java
done

base=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=$app
EOF
