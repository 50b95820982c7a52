#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# links the app's and the AARs' resources with Debian's aapt, writes the R classes and the config
# that tells Robolectric where the manifest and the resources are.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r" "$t/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
overlays=()
for scope in main test; do
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    if [ -d "$d/res" ]; then
      # aapt (API 29) knows neither <id name=".."/> nor android:lStar (API 31).
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' \
        -e 's# android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
      overlays+=(-S "$d/res")
    fi
  done
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  -I "$fw" -F "$t/resources.ap_" -J "$t/generated-sources/r" --output-text-symbols "$t/r"
# One R class a library package, with the ids that aapt gave its symbols.
for txt in "$t"/aar/*/R.txt; do
  [ -s "$txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$(dirname "$txt")/AndroidManifest.xml" | cut -d'"' -f2)
  [ "$pkg" = com.solreria.livefootball ] && continue
  out=$t/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val { t = $2; n = $3; v = val[t " " n]; if ($1 == "int[]") v = "new int[] " v
      body[t] = body[t] "    public static " $1 " " n " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}" }
  ' "$t/r/R.txt" "$txt" > "$out"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.solreria.livefootball
PROPS
