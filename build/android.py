#!/usr/bin/env python3
"""Android's build steps that Maven has no plugin for, run in generate-sources: unpacks the AARs
onto the class path, links the resources with Debian's aapt into R and target/resources.ap_, and
writes the view-binding classes of res/layout."""
import glob, os, re, subprocess, zipfile
import xml.etree.ElementTree as ET

T = 'target'
GEN = T + '/generated-sources/android'
APP = 'com.welrorio.videoeditor'
ANDROID = '{http://schemas.android.com/apk/res/android}'


def paths(name):
    with open(os.path.join(T, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar, classes):
    out = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [out + '/classes.jar'] + glob.glob(out + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        for name in glob.glob(out + '/res/**/*.xml', recursive=True):
            with open(name, encoding='utf-8') as f:
                text = f.read()
            if '/values' in name:  # what aapt v1 rejects in library resources
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s*format="[^"]*"', '', m.group(0)), text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(name, 'w', encoding='utf-8') as f:
                f.write(text)
    with open(out + '/AndroidManifest.xml', encoding='utf-8') as f:
        return out, re.search(r'package="([^"]+)"', f.read()).group(1)


def link(libraries):
    os.makedirs(GEN, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', 'src/main/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
               '-J', GEN, '-F', T + '/resources.ap_', '-S', 'src/main/res', '-A', 'src/main/assets']
    for out, _ in libraries:
        if os.path.isdir(out + '/res'):
            command += ['-S', out + '/res']
    subprocess.run(command, check=True)
    r = GEN + '/' + APP.replace('.', '/') + '/R.java'
    with open(r) as f:
        text = f.read().replace('public static final class', 'public static class')
    with open(r, 'w') as f:
        f.write(text)
    kinds = re.findall(r'public static class (\w+)', text)
    for package in sorted({p for _, p in libraries} - {APP}):  # library R classes read the app's fields
        folder = GEN + '/' + package.replace('.', '/')
        os.makedirs(folder, exist_ok=True)
        with open(folder + '/R.java', 'w') as f:
            f.write('package %s;\npublic final class R {\n%s}\n' % (package, ''.join(
                '  public static final class %s extends %s.R.%s {}\n' % (k, APP, k) for k in kinds)))
    config = T + '/test-classes/com/android/tools'
    os.makedirs(config, exist_ok=True)
    with open(config + '/test_config.properties', 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(T + '/resources.ap_'))


def camel(name, upper):
    words = name.split('_')
    text = ''.join(w[:1].upper() + w[1:] for w in words)
    return text if upper else text[:1].lower() + text[1:]


def view_type(tag):
    if '.' in tag:
        return tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return ('android.view.' if tag in ('View', 'ViewGroup', 'ViewStub') else 'android.widget.') + tag


def binding(layout):
    name = os.path.basename(layout)[:-4]
    cls = camel(name, True) + 'Binding'
    root = ET.parse(layout).getroot()
    fields, lookups = [], []
    for element in root.iter():
        ident = element.get(ANDROID + 'id', '')
        if not re.match(r'@\+?id/', ident):
            continue
        ident = ident.split('/', 1)[1]
        field = camel(ident, False)
        if element.tag == 'include':
            kind = camel(element.get('layout').split('/', 1)[1], True) + 'Binding'
            value = '%s.bind(need(root, R.id.%s))' % (kind, ident)
        else:
            kind = view_type(element.tag)
            value = 'root' if element is root else 'need(root, R.id.%s)' % ident
            value = '(%s) %s' % (kind, value)
        fields.append('  public final %s %s;\n' % (kind, field))
        lookups.append('    %s = %s;\n' % (field, value))
    root_type = view_type(root.tag)
    return cls, '''package %(app)s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import %(app)s.R;

public final class %(cls)s implements ViewBinding {
  private final %(root)s rootView;
%(fields)s
  private %(cls)s(View root) {
    rootView = (%(root)s) root;
%(lookups)s  }

  private static <V extends View> V need(View root, int id) {
    V view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  public %(root)s getRoot() {
    return rootView;
  }

  public static %(cls)s inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static %(cls)s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.%(name)s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static %(cls)s bind(View root) {
    return new %(cls)s(root);
  }
}
''' % dict(app=APP, cls=cls, root=root_type, fields=''.join(fields), lookups=''.join(lookups), name=name)


def main():
    main_aars = paths('aars.txt')
    libraries = [unpack(aar, T + '/classes') for aar in main_aars]
    for aar in set(paths('test-aars.txt')) - set(main_aars):
        unpack(aar, T + '/test-classes')
    link(libraries)
    folder = GEN + '/' + APP.replace('.', '/') + '/databinding'
    os.makedirs(folder, exist_ok=True)
    for layout in sorted(glob.glob('src/main/res/layout/*.xml')):
        cls, source = binding(layout)
        with open('%s/%s.java' % (folder, cls), 'w') as f:
            f.write(source)


main()
