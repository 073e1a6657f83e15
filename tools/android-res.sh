#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts the AARs' classes on the class path, links the
# app's and the AARs' resources with Debian's aapt and writes the R classes and Robolectric's config.
#   $1 = project base dir, $2 = build dir (target)
set -euo pipefail
base=$1; target=$2
aars=$target/aars; unpacked=$target/aar; classes=$target/classes; gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$unpacked" "$classes" "$gen" "$target/test-classes/com/android/tools"

# 1. unpack each AAR once; its classes (and libs/*.jar) go into target/classes
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi; done
  # aapt v1 quirks: <id name=".."/>, the API 31 attribute android:lStar, framework attributes given a format again, percentage dimens,
  # and aapt2's <macro>s (their references are replaced by their values)
  for values in "$dir"/res/values*/values*.xml; do
    [ -f "$values" ] || continue
    sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' -e '/android:lStar/d' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/\(<dimen name="[^"]*">\)[0-9.]*%</\128dp</' "$values"
  done
  # resources for API 30+ name framework resources that the API 29 framework-res lacks; layouts name ids before their @+id
  [ -d "$dir/res" ] && find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\b.*' -exec rm -rf {} +
  [ -d "$dir/res/layout" ] && sed -i 's/"@id\//"@+id\//g' "$dir"/res/layout*/*.xml
  if [ -d "$dir/res" ] && grep -rqs '<macro ' "$dir/res"; then python3 - "$dir/res" <<'PY'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith(".xml")]
macros = {}
for f in files:
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
def inline(text):
    while "@macro/" in text:
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
    return text
for f in files:
    text = open(f, encoding="utf-8").read()
    if "macro" in text:
        open(f, "w", encoding="utf-8").write(inline(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)))
PY
  fi
  touch "$dir/.done"
done

# 2. link: the app's resources first, then every AAR's; one R class per package
res_args=(-S "$base/src/main/res"); packages=()
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# R packages that the project's code names besides the app's own (com/torsano/modules/ads/R.java is a source file)
packages+=(com.torsano tech.lanbelix.rushsport com.vallavel.alliance.sdks.storyteller com.vallavel.alliance.sdks.ticketmaster com.dranotix.tickets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

# 3. androidx.core reads ColorStateListItem_android_lStar at run time: the same index as ColorStateListItem_lStar
find "$gen" -name R.java | while read -r r; do
  value=$(sed -n 's/.*int ColorStateListItem_lStar = \([0-9]*\);.*/\1/p' "$r" | head -1)
  if [ -n "$value" ]; then sed -i "s/public static final int ColorStateListItem_lStar = /public static final int ColorStateListItem_android_lStar = $value;\n        public static final int ColorStateListItem_lStar = /" "$r"; fi
done

# 4. Robolectric finds the linked resources through this file on the test class path
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.vallavel.alliance
PROPS
