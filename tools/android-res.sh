#!/usr/bin/env bash
# Android resource + AAR step for a Maven-only build (run by exec-maven-plugin in generate-sources).
#   tools/android-res.sh BASEDIR FRAMEWORK
# Needs: target/aars.txt (AAR paths, from maven-dependency-plugin build-classpath), aapt2, unzip, awk.
# Does:
#   1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so javac/kotlinc
#      compile against them and surefire/Robolectric run with them;
#   2. aapt2-compiles every AAR's res/ and src/main/res, links them against FRAMEWORK into
#      target/android/resources.ap_, and writes R.java for every library package into
#      target/generated-sources/android-r (from each AAR's R.txt, values from the linked table);
#      the app's own R.java is hand-written: stable ids taken from it pin the table's ids to it;
#   3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric;
#   4. lays target/src-build: links to every file of src/main/java and stubs/android except those
#      that tools/left-out.txt names (first-commit files not yet in the build), the pom's source root.
set -euo pipefail
BASE=$(cd "$1" && pwd)
FRAMEWORK=$2
T=$BASE/target
AAR=$T/aar
W=$T/android
GEN=$T/generated-sources/android-r
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APP_R=$(find "$BASE/src/main/java" -path "*/${APP_PKG//.//}/R.java" | head -1)
mkdir -p "$W/flat" "$T/classes" "$GEN"
# FRAMEWORK: an APK/jar with resources.arsc, or a directory holding resources.arsc and
# AndroidManifest.xml (unpacked from android-all 14), zipped here into an APK for aapt2 -I
if [ -d "$FRAMEWORK" ]; then
  [ "$W/framework.apk" -nt "$FRAMEWORK/resources.arsc" ] ||
    (cd "$FRAMEWORK" && rm -f "$W/framework.apk" && jar --create --no-manifest --file "$W/framework.apk" resources.arsc AndroidManifest.xml)
  FRAMEWORK=$W/framework.apk
fi
[ -f "$FRAMEWORK" ] || { echo "android-res: framework $FRAMEWORK missing" >&2; exit 1; }

# 0. unzip each AAR listed in target/aars.txt to target/aar/<name>/ (once per AAR);
#    when the list changed (a version bump), drop everything derived from the old AARs,
#    target/classes included (compile comes after this step and refills it)
tr ':' '\n' < "$T/aars.txt" | sed '/^$/d' | sort > "$W/aars.now"
if ! cmp -s "$W/aars.now" "$W/aars.prev"; then
  rm -rf "$AAR" "$W/flat" "$T/classes" && mkdir -p "$W/flat" "$T/classes"
fi
mkdir -p "$AAR"
while read -r f; do
  d=$AAR/$(echo "$f" | awk -F/ '{ print $(NF-3) "." $(NF-2) "-" $(NF-1) }')   # group-tail.artifact-version
  if [ ! -f "$d/.unzipped" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
    touch "$d/.unzipped"
  fi
done < "$W/aars.now"

# 1. AAR classes -> target/classes (kept: META-INF/*.kotlin_module, kotlinc needs them)
stamp=$T/classes/.aar-classes
if [ ! -f "$stamp" ]; then
  for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
      'META-INF/versions/*' 'module-info.class'
  done
  touch "$stamp"
fi

# 2a. compile each AAR's res (cached by AAR) and collect library packages -> their R.txt files
overlays=()
declare -A rtxt=()
for d in "$AAR"/*/; do
  d=${d%/}
  name=$(basename "$d")
  if [ -f "$d/AndroidManifest.xml" ] && [ -f "$d/R.txt" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && rtxt[$p]="${rtxt[$p]:-} $d/R.txt"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    flat=$W/flat/$name.zip
    if [ ! -f "$flat" ] || [ -n "$(find "$d/res" -newer "$flat" | head -1)" ]; then
      aapt2 compile --no-crunch --dir "$d/res" -o "$flat"
    fi
    overlays+=(-R "$flat")
  fi
done
# 2b. the app's res (always recompiled; it is small)
rm -f "$W/app.zip"
aapt2 compile --no-crunch --dir "$RES" -o "$W/app.zip"

# 2c. stable ids from the hand-written R.java: "pkg:type/name = 0x7f......"
#     R field names have '_' where resource names may have '.', so map back from res/values*.
grep -rhoE 'name="[^"]*[.][^"]*"' "$RES"/values* 2>/dev/null | sed 's/name="\(.*\)"/\1/' | sort -u > "$W/dotted.txt" || true
awk -v pkg="$APP_PKG" '
  FNR == NR { m = $0; gsub(/[.:-]/, "_", m); real[m] = $0; next }
  /static final class [A-Za-z_]+/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1); next }
  type != "styleable" && /static (final )?int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
    line = $0; sub(/.*static (final )?int /, "", line); split(line, kv, /[ =;]+/)
    n = kv[1]; v = kv[2]
    if (v ~ /^0x/) { h = tolower(substr(v, 3)); v = 0; for (i = 1; i <= length(h); i++) v = v * 16 + index("0123456789abcdef", substr(h, i, 1)) - 1 }
    if (n in real) n = real[n]
    printf "%s:%s/%s = 0x%08x\n", pkg, type, n, v
  }' "$W/dotted.txt" "$APP_R" > "$W/stable-ids.txt"

# 2d. link (all -R overlays, app last = highest priority) -> resources.ap_ + R.txt with final ids
aapt2 link -o "$W/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" \
  "${overlays[@]}" -R "$W/app.zip" --auto-add-overlay \
  --stable-ids "$W/stable-ids.txt" --emit-ids "$W/emitted-ids.txt" \
  --output-text-symbols "$W/R.txt" \
  2> >(grep -v "Unknown chunk type '200'" >&2)
# every id of the hand-written R.java must be the one in the table
awk 'FNR == NR { want[$1] = $3; next } ($1 in want) && want[$1] != $3 { print "android-res: " $1 " is " $3 " in the table, R.java says " want[$1]; bad = 1 }
     END { exit bad }' "$W/stable-ids.txt" "$W/emitted-ids.txt"

# 2e. one R.java per library package: the symbols of its AAR's R.txt, with the final values
rm -rf "$GEN" && mkdir -p "$GEN"
for p in "${!rtxt[@]}"; do
  [ -f "$BASE/src/main/java/${p//.//}/R.java" ] && continue   # given with the sources
  out=$GEN/${p//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); val[k] = v } else val[k] = $4; next }
    { k = $2 " " $3; if (!(k in val) || (k in seen)) next; seen[k] = 1
      print $2 "\t" "        public static " $1 " " $3 " = " val[k] ";" }
  ' "$W/R.txt" ${rtxt[$p]} | sort -t"$(printf '\t')" -k1,1 -s | awk -F'\t' -v pkg="$p" '
    BEGIN { print "package " pkg ";\n\npublic final class R {\n    private R() {\n    }" }
    $1 != t { if (t != "") print "    }"; t = $1; print "\n    public static final class " t " {" }
    { print $2 }
    END { if (t != "") print "    }"; print "}" }' > "$out"
done

# 3. tell Robolectric where the manifest and resources are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_custom_package=$APP_PKG
EOF
# 4. the source tree that is compiled: src/main/java and stubs/android, less tools/left-out.txt
rm -rf "$T/src-build" && mkdir -p "$T/src-build"
sed 's/#.*//; s/[[:space:]]*$//; /^$/d' "$BASE/tools/left-out.txt" | sort -u > "$W/left-out.now"
for root in "$BASE/src/main/java" "$BASE/stubs/android"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | sort |
    comm -23 - "$W/left-out.now" | while read -r f; do
      mkdir -p "$T/src-build/$(dirname "$f")" && ln -s "$root/$f" "$T/src-build/$f"
    done
done
# stubs/interim: stand-ins for first-commit classes that another area brings in, each compiled
# only while the file it stands in for (same path) is still left out
if [ -d "$BASE/stubs/interim" ]; then
  (cd "$BASE/stubs/interim" && find . -type f -name '*.kt' | sed 's|^\./||') | sort |
    comm -12 - "$W/left-out.now" | while read -r f; do
      mkdir -p "$T/src-build/$(dirname "$f")" && ln -s "$BASE/stubs/interim/$f" "$T/src-build/$f"
    done
fi
# classes compiled from sources before (the packages of src/main/java and stubs/android) go, so no
# stale class of a left-out file stays on the class path
for root in "$BASE/src/main/java" "$BASE/stubs/android"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type d) | while read -r d; do
    if [ -d "$T/classes/$d" ]; then find "$T/classes/$d" -maxdepth 1 -name '*.class' -delete; fi
  done
done
mv "$W/aars.now" "$W/aars.prev"
echo "android-res: linked $(( ${#overlays[@]} / 2 )) AAR res dirs + app; R.java for ${#rtxt[@]} library packages"
