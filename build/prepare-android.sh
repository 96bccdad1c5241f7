#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class paths, makes R and
# the compiled resources with aapt, writes Robolectric's test config, and copies the sources less
# out-of-build.txt into target/src-main.  Args: TARGET_DIR OOB_IGNORE FRAMEWORK_RES_APK
set -euo pipefail
target="$1"; oob_ignore="$2"; framework="$3"
root="$(pwd)"
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"

unpack() { # aar dest-classes-dir
  local aar="$1" dest="$2" name x
  name="$(basename "$aar" .aar)"; x="$target/aar-x/$name"
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    touch "$x/.done"
  fi
  if [ ! -f "$dest/.aar-$name" ] || [ "$x/.done" -nt "$dest/.aar-$name" ]; then # once per class folder
    for j in "$x"/classes.jar "$x"/libs/*.jar; do # exit 11: a jar with nothing but META-INF
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    touch "$dest/.aar-$name"
  fi
}
for a in "$target"/aar/main/*.aar; do unpack "$a" "$target/classes"; done
for a in "$target"/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" "$target/test-classes"; done

# R for the app and for each AAR that has resources
res_args=(-S "$root/src/main/res"); pkgs=()
for a in "$target"/aar/main/*.aar; do
  x="$target/aar-x/$(basename "$a" .aar)"
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
    # androidx.* repeat the support library's resources: their R comes from --extra-packages alone
    case "$(basename "$a")" in androidx.*) ;; *) res_args+=(-S "$x/res") ;; esac
    p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    [ -n "$p" ] && [ "$p" != "com.zenvabex.app" ] && pkgs+=("$p")
  fi
done
# library R classes that the code reads and that no AAR here gives (their names are in the app's res)
pkgs+=(com.baidu com.zhihu.matisse com.oaid)
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.zenvabex.app
PROPS

# sources less the out-of-build list (Ant globs under src/main/java, '#' starts a reason, '!' takes back in)
python3 - "$root/src/main/java" "$target/src-main" "$root/out-of-build.txt" "$oob_ignore" <<'PY'
import os, re, shutil, sys
src, dst, listing, ignore = sys.argv[1:5]
pats = []
if os.path.exists(listing):
    for line in open(listing, encoding="utf-8"):
        p = line.split("#", 1)[0].strip()
        if not p or (ignore == "true" and (p == "**" or p.startswith("!"))):
            continue  # with "all": only the files that stay out for good stay out
        neg = p.startswith("!")  # '!glob': back in the build; the last matching line decides
        p = p.lstrip("!")
        if p.endswith("/"):
            p += "**"
        rx = ""
        i = 0
        while i < len(p):
            if p.startswith("**/", i):
                rx += "(?:.*/)?"; i += 3
            elif p.startswith("**", i):
                rx += ".*"; i += 2
            elif p[i] == "*":
                rx += "[^/]*"; i += 1
            elif p[i] == "?":
                rx += "[^/]"; i += 1
            else:
                rx += re.escape(p[i]); i += 1
        pats.append((re.compile(rx + r"\Z"), neg))
shutil.rmtree(dst, ignore_errors=True)
kept = left = 0
for d, _, files in os.walk(src):
    for f in files:
        full = os.path.join(d, f)
        rel = os.path.relpath(full, src).replace(os.sep, "/")
        out_of_build = False
        for r, neg in pats:
            if r.match(rel):
                out_of_build = not neg
        if out_of_build:
            left += 1
            continue
        out = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        shutil.copy2(full, out)
        kept += 1
print(f"sources: {kept} in the build, {left} out of it (out-of-build.txt)")
PY
