#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that target/aars holds, runs Debian's aapt
# over src/main/res and the AARs' res (R for the app and for each library package), and generates the
# ButterKnife bindings of the annotated classes that have no committed *_ViewBinding.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
R=$T/generated-sources/r
BK=$T/generated-sources/butterknife
rm -rf "$T/aar" "$R" "$BK"
mkdir -p "$T/aar" "$R" "$BK" "$T/classes"

# 1. AARs: classes (and bundled jars) into target/classes, which both class paths hold
res=(-S src/main/res)
for aar in "$T"/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

# 2. Resources and the app's R
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$T/resources.ap_" -J "$R" --output-text-symbols "$R" "${res[@]}"

# 3. One R per library package, with the app's final values (symbols the app lacks are skipped)
for dir in "$T"/aar/*; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ "$pkg" = ljcx.hl ] && continue
    cat "$dir/R.txt" >> "$R/$pkg.txt"
done
for txt in "$R"/*.txt; do
    pkg=$(basename "$txt" .txt)
    [ "$pkg" = R ] && continue
    out=$R/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    sort -u "$txt" | awk -v pkg="$pkg" '
        NR == FNR { key = $2 " " $3; kind[key] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
        ($2 " " $3) in val && !seen[$2 " " $3]++ { key = $2 " " $3; body[$2] = body[$2] "        public static " kind[key] " " $3 " = " val[key] ";\n" }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (t in body) print "    public static final class " t " {\n" body[t] "    }"
            print "}"
        }' "$R/R.txt" - > "$out"
    rm "$txt"
done

# 4. ButterKnife bindings for the annotated classes without a committed one
todo=()
while read -r src; do
    [ -f "${src%.java}_ViewBinding.java" ] && continue
    todo+=("$src")
done < <(grep -rlE '@(BindView|OnClick|OnCheckedChanged)' src/main/java | sort)
if [ ${#todo[@]} -gt 0 ]; then
    opens=()
    for p in tree code util processing comp main model; do
        opens+=("-J--add-opens=jdk.compiler/com.sun.tools.javac.$p=ALL-UNNAMED")
    done
    javac "${opens[@]}" -nowarn -encoding UTF-8 -proc:only -implicit:none \
        -processor butterknife.compiler.ButterKnifeProcessor \
        -cp "$(cat "$T/cp.txt"):$T/classes" -sourcepath "src/main/java:stubs:$R" -s "$BK" "${todo[@]}"
fi
