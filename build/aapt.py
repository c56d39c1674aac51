#!/usr/bin/env python3
"""Builds the resource APK that Robolectric loads.

Every resource gets the number that the first commit's R.java gives it: res/ is copied to
target/res with a values/public.xml derived from R.java, then aapt packages it with the
PullToRefresh library's res/ and writes the library's R (com.handmark.pulltorefresh.library).
usage: aapt.py PROJECT_DIR PTR_RES_DIR TARGET_DIR
"""
import os, re, shutil, subprocess, sys

project, ptr_res, target = sys.argv[1:4]
r_java = os.path.join(project, "src/main/java/com/dorvavia/e_baopai/R.java")
app_res = os.path.join(project, "src/main/res")
res = os.path.join(target, "res")

numbers, kind = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        numbers[(kind, m.group(1))] = int(m.group(2))

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "string-array": "array", "integer-array": "array", "array": "array"}


def defined(res_dir):
    """(type, name) of every resource a res/ folder defines, and the ids made with @+id/."""
    found, new_ids = set(), set()
    for folder in sorted(os.listdir(res_dir)):
        kind = folder.split("-")[0]
        for file in sorted(os.listdir(os.path.join(res_dir, folder))):
            text = open(os.path.join(res_dir, folder, file), encoding="utf-8", errors="replace").read()
            new_ids |= set(re.findall(r'@\+id/(\w+)', text))
            if kind != "values":
                found.add((kind, file.split(".")[0]))
                continue
            for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="(\w+)"', text):
                if tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[tag], name))
                elif tag == "item":
                    item = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"' % name, text) or \
                        re.search(r'<item\s[^>]*?name="%s"[^>]*?type="(\w+)"' % name, text)
                    if item:
                        found.add((item.group(1), name))
                elif tag in ("enum", "flag"):
                    found.add(("id", name))
    return found, new_ids


app, app_ids = defined(app_res)
lib, lib_ids = defined(ptr_res)
strangers = sorted("%s/%s" % r for r in app | {("id", i) for i in app_ids} if r not in numbers)
if strangers:
    sys.exit("res/ defines names that R.java lacks: " + ", ".join(strangers))

shutil.rmtree(res, ignore_errors=True)
shutil.copytree(app_res, res)
declared = {n for k, n in app | lib if k == "id"}
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated from R.java by build/aapt.py -->\n<resources>\n')
    for name in sorted((app_ids | lib_ids) - declared):
        out.write('    <item type="id" name="%s"/>\n' % name)
    for kind, name in sorted(app | lib | {("id", i) for i in app_ids | lib_ids}):
        if (kind, name) in numbers:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, numbers[(kind, name)]))
    out.write('</resources>\n')

gen = os.path.join(target, "generated-sources", "aapt")
os.makedirs(gen, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
                "-S", res, "-S", ptr_res, "--auto-add-overlay",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", os.path.join(target, "resources.ap_"), "-m", "-J", gen,
                "--custom-package", "com.handmark.pulltorefresh.library"], check=True)

built = {}
for line in open(os.path.join(gen, "com/handmark/pulltorefresh/library/R.java"), encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+)=0x([0-9a-f]+);", line)
    if m:
        built[(kind, m.group(1))] = int(m.group(2), 16)
wrong = sorted("%s/%s" % r for r in app if r in built and built[r] != numbers[r])
if wrong:
    sys.exit("aapt gave these other numbers than R.java: " + ", ".join(wrong))
