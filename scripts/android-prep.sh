#!/usr/bin/env bash
# Android resource/AAR step for a Maven build without the Android SDK.
# usage: android-prep.sh BASEDIR TARGETDIR APP_PACKAGE EXTRA_PACKAGES(colon-separated) FRAMEWORK_RES_APK
# expects TARGETDIR/android/aars-main.txt and aars-all.txt (maven-dependency-plugin build-classpath, includeTypes=aar)
set -euo pipefail
base=$1 target=$2 pkg=$3 extra=$4 fwres=$5
out="$target/android"; aars="$out/aars"; gen="$target/generated-sources/aapt"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$gen"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t main_aars < <(split "$out/aars-main.txt")
mapfile -t all_aars < <(split "$out/aars-all.txt")
is_main() { local a; for a in "${main_aars[@]}"; do [[ $a == "$1" ]] && return 0; done; return 1; }

res_args=() r_txts=()
for aar in "${all_aars[@]}"; do
  rel=${aar#*/repository/}; grp=$(dirname "$(dirname "$(dirname "$rel")")")
  name="${grp//\//.}_$(basename "$aar" .aar)"; dir="$aars/$name"
  if [[ ! -f "$dir/.unpacked" || "$aar" -nt "$dir/.unpacked" ]]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # aapt2-only syntax that aapt v1 rejects: <id name="x"/> -> <item name="x" type="id"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} + 2>/dev/null || true
    touch "$dir/.unpacked"
  fi
  if is_main "$aar"; then dest="$target/classes"; else dest="$target/test-classes"; fi
  stamp="$dest/META-INF/aar-stamps/$name"
  if [[ ! -f "$stamp" ]]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [[ -f "$j" ]] && unzip -qq -o "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
    mkdir -p "$(dirname "$stamp")"; touch "$stamp"
  fi
  # androidx.core (from ExoPlayer) declares the same attrs as the support library in other formats,
  # which aapt v1 refuses; the program's views use the support library, so only its res is given.
  if [[ $name != androidx.* && -d "$dir/res" ]] && [[ -n "$(ls -A "$dir/res")" ]]; then res_args+=(-S "$dir/res"); fi
  if [[ -s "$dir/R.txt" ]]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    r_txts+=("$p=$dir/R.txt")
  fi
done

assets=(); [[ -d "$base/src/main/assets" ]] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt_cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fwres" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$out/aapt-command.txt"
if ! "${aapt_cmd[@]}" > "$out/aapt.log" 2>&1; then cat "$out/aapt.log" >&2; exit 1; fi
grep -v -e '^$' "$out/aapt.log" >&2 || true
# The app package's R$xml is a source file of the program (its ids fixed in res/values/public.xml), so the
# generated twin of that class is dropped.
app_r="$gen/${pkg//.//}/R.java"
awk '/class xml \{/ { skip = 1 } !skip; skip && /^    \}/ { skip = 0 }' "$app_r" > "$app_r.tmp" && mv "$app_r.tmp" "$app_r"

# R classes of the AAR packages: only each library's own symbols (its R.txt), with the app's final ids.
declare -A seen=()
for entry in "${r_txts[@]}"; do
  p=${entry%%=*} f=${entry#*=}
  [[ $p == "$pkg" || ":$extra:" == *":$p:"* ]] && continue
  seen[$p]+="$f "
done
for p in "${!seen[@]}"; do
  d="$gen/${p//.//}"; mkdir -p "$d"
  # shellcheck disable=SC2086
  cat ${seen[$p]} | sort -u | awk -v pkg="$p" -v app="$out/R.txt" '
    BEGIN { while ((getline l < app) > 0) { n=split(l, a, " "); k=a[2] " " a[3]; v=l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; typ[k]=a[1] } }
    { k=$2 " " $3; if (!(k in val)) { miss++; next } ; if (done[k]++) next
      t=$2; types[t]=1; body[t]=body[t] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (t in types) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
          print "}"; if (miss) print "android-prep: " pkg ": " miss " symbols not in app R.txt" > "/dev/stderr" }' > "$d/R.java"
done
if [[ -n ${ANDROID_PREP_VERBOSE:-} ]]; then echo "android-prep: $(ls "$gen" -R | grep -c '^R.java$') R.java files, $(( ${#res_args[@]} / 2 )) AAR res dirs, ${#all_aars[@]} AARs"; fi
